/*
 * Holds text colours for the main surface, for article links and for buttons.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class TextColorsModel(val surfacePrimary: Color, val articleLink: Color, val buttonText: Color)
