/*
 * Shows one license's text as scrollable body copy in which web addresses are underlined, coloured
 * and tappable. Linkify finds the URLs on an Android SpannableString. Their ranges are then
 * copied, as a style plus a "URL" string annotation, onto a Compose AnnotatedString of the same
 * text. The click handler looks that annotation up by character offset and opens the address in a
 * viewing activity.
 */
package com.dallaza.firstapp.native_content.screens.settings.license

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.SPACING
import com.dallaza.firstapp.native_content.Typography
import com.dallaza.firstapp.native_content.base.GenericSpacer

@Composable
fun LicenseViewScreen(
    licenseText: String
) {
    val context = LocalContext.current
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    val modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.surface, RectangleShape)
        .verticalScroll(scrollState)
        .padding(SPACING)

    Column(modifier = modifier) {
        val textColor = LocalCustomColorsPalette.current.text.surfacePrimary
        val linkStyle = SpanStyle(
            color = LocalCustomColorsPalette.current.text.articleLink,
            textDecoration = TextDecoration.Underline
        )

        val linkifiedText = buildAnnotatedString {
            // The same licenseText feeds both the annotated string and the spannable, so the span
            // offsets found below line up one to one with this text.
            append(licenseText)
            // Let Linkify find the web URLs, then mirror them as styled, annotated ranges
            val spannable = SpannableString(licenseText)
            Linkify.addLinks(spannable, Linkify.WEB_URLS)
            for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                addStyle(linkStyle, start, end)
                // The tag "URL" must match the lookup in onClick, so a tap anywhere from start up
                // to end returns this span's url.
                addStringAnnotation("URL", span.url, start, end)
            }
        }

        ClickableText(
            text = linkifiedText,
            modifier = Modifier.fillMaxWidth(),
            style = Typography.paragraph_M.copy(color = textColor),
            onClick = { offset ->
                linkifiedText.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                    // A tap outside every link finds no annotation, so firstOrNull yields null and
                    // nothing opens; for a tap at offset 5 inside a link spanning 0 to 20, that
                    // link's url is viewed.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
                }
            }
        )

        GenericSpacer()
    }
}
