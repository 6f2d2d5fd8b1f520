/*
 * Holds the thumb and track colours of a switch, checked and unchecked.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SwitchColorsModel(val checkedThumb: Color, val checkedTrack: Color, val uncheckedThumb: Color, val uncheckedTrack: Color)
