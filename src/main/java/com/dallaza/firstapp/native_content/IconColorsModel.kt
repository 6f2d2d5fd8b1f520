/*
 * Holds the one colour that settings link and top bar icons are tinted with.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class IconColorsModel(val surfacePrimary: Color)
