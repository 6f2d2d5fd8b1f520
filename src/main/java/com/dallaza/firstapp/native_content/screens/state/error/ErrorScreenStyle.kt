/*
 * Holds the look of an error screen as six constructor values, each readable under two names.
 */
package com.dallaza.firstapp.native_content.screens.state.error

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Colours and text styles of the error screen: its call-to-action button, then its texts. */
data class ErrorScreenStyle(
    val ctaBackgroundColor: Color,
    val ctaTextColor: Color,
    val primaryTextColor: Color,
    val labelStyle: TextStyle,
    val headlineStyle: TextStyle,
    val detailStyle: TextStyle,
) {
    /**
     * Each alias returns its constructor property unchanged, so both names always read the same
     * value.
     */
    val buttonColor get() = ctaBackgroundColor
    val buttonContentColor get() = ctaTextColor
    val textColor get() = primaryTextColor
    val buttonTextStyle get() = labelStyle
    val headlineTextStyle get() = headlineStyle
    val detailTextStyle get() = detailStyle
}
