/*
 * Shows a full-screen error state with an image, a headline, an optional detail line and a retry
 * button pinned to the bottom. ErrorScreen reads colors from the composition-local palette and the
 * shared Typography, bundles them into an ErrorScreenStyle, and hands them, with the reason and
 * the callback, to ErrorScreenContent. ErrorScreenContent chooses its texts from the reason
 * through default parameters, so a caller can pass its own messages or button label instead.
 * Tapping the button only invokes onRetry; the only state kept here is the scroll position.
 */
package com.dallaza.firstapp.native_content.screens.state.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.welsavel.softbox.common.Reason
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.SPACING
import com.dallaza.firstapp.native_content.SPACING_WIDE
import com.dallaza.firstapp.native_content.Typography
import com.dallaza.firstapp.native_content.base.GenericSpacer
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette

@Composable
fun ErrorScreen(reason: Reason?, onRetry: () -> Unit) {
    // The six values are passed by position, so their order must match the ErrorScreenStyle
    // constructor; reading .current ties the style to whichever palette is provided above this
    // composable.
    ErrorScreenContent(
        reason = reason,
        style = ErrorScreenStyle(
            LocalCustomColorsPalette.current.ctaColor,
            LocalCustomColorsPalette.current.text.buttonText,
            LocalCustomColorsPalette.current.text.surfacePrimary,
            Typography.label_S,
            Typography.headline_XL,
            Typography.paragraph_M,
        ),
        onRetry = onRetry,
    )
}

/**
 * Default parameter values are computed during composition and only when the caller omits them,
 * which is why they are allowed to call stringResource.
 */
@Composable
fun ErrorScreenContent(
    reason: Reason?,
    buttonText: String = stringResource(R.string.try_again),
    messages: ErrorMessages = ErrorMessages(
        headline = when (reason) {
            // NoConnectivity maps to the no_network_connection string and NetworkTimeout to
            // no_internet_connection; a null reason or any other value falls through to the
            // generic unexpected-error headline.
            Reason.NoConnectivity -> stringResource(R.string.no_network_connection)
            Reason.NetworkTimeout -> stringResource(R.string.no_internet_connection)
            else -> stringResource(R.string.an_unexpected_error_has_occurred)
        },
        detail = when (reason) {
            // Only the two network reasons get a detail line; a null reason, for example, yields
            // detail = null, so the detail block further down is skipped.
            Reason.NoConnectivity, Reason.NetworkTimeout ->
                stringResource(R.string.no_network_message_detail)
            else -> null
        }
    ),
    style: ErrorScreenStyle,
    onRetry: () -> Unit,
) {
    // Placing the button in bottomBar keeps it outside the scrolling content, and innerPadding
    // keeps the content from sitting underneath it.
    Scaffold(
        bottomBar = {
            Button(
                onClick = onRetry,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SPACING, vertical = SPACING_WIDE),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = style.buttonColor,
                    contentColor = Color.Unspecified,
                    disabledContainerColor = Color.Unspecified,
                    disabledContentColor = Color.Unspecified
                ),
                contentPadding = ButtonDefaults.ContentPadding
            ) {
                Text(
                    text = buttonText,
                    color = style.buttonContentColor,
                    style = style.buttonTextStyle
                )
            }
        }
    ) { innerPadding ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // verticalScroll lets the content scroll when it is taller than the area, such as on
            // short screens or at large font scales, while Arrangement.Center centers it when it
            // fits.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fraction of 0.5f combined with aspectRatio(1f) gives a square half the
                // available width, e.g. 180 by 180 in a 360-wide area. The headline also serves as
                // the content description.
                Image(
                    painter = painterResource(R.drawable.offline),
                    contentDescription = messages.headline,
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.5f)
                        .aspectRatio(1f)
                )

                GenericSpacer(Modifier.size(SPACING))

                Text(
                    text = messages.headline,
                    modifier = Modifier.padding(horizontal = SPACING),
                    color = style.textColor,
                    textAlign = TextAlign.Center,
                    style = style.headlineTextStyle
                )
                // The spacer and the detail text are emitted only when detail is non-null.
                messages.detail?.let { detail ->
                    GenericSpacer()

                    Text(
                        text = detail,
                        modifier = Modifier.padding(horizontal = SPACING),
                        color = style.textColor,
                        textAlign = TextAlign.Center,
                        style = style.detailTextStyle
                    )
                }
            }
        }
    }
}
