/*
 * Shows ErrorScreenContent in the Compose tooling preview with a system UI frame, using oversized
 * headline, detail and button strings. It lets you inspect text wrapping and layout with no real
 * error state. The style and messages are constructed here and handed straight to the content
 * composable.
 */
package com.dallaza.firstapp.native_content.screens.state.error

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.welsavel.softbox.common.Reason
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.Typography

@Composable
@Preview(
    name = "Error Screen Content with long text",
    showSystemUi = true,
)
fun ErrorScreenContentLongTextPreview2() {
    // Built from the custom color palette and Typography. The palette is read through a
    // composition local, so it needs this composable context.
    val styles = ErrorScreenStyle(
        ctaBackgroundColor = LocalCustomColorsPalette.current.ctaColor,
        ctaTextColor = LocalCustomColorsPalette.current.text.buttonText,
        primaryTextColor = LocalCustomColorsPalette.current.text.surfacePrimary,
        labelStyle = Typography.label_S,
        headlineStyle = Typography.headline_XL,
        detailStyle = Typography.paragraph_M
    )

    // The reason is fixed to InvalidConfig. The retry callback is a remembered empty lambda, so
    // pressing the button does nothing here.
    ErrorScreenContent(
        reason = Reason.InvalidConfig,
        buttonText = "This is just a test with a very long text for the button",
        messages = ErrorMessages(
            headline = "This is a very long headline for the error screen, let's see how it looks",
            detail = "This is a very long detail for the error screen, this is just a test to see how it looks like on the screen with a lot of text"
        ),
        style = styles,
        onRetry = remember { { } }
    )
}
