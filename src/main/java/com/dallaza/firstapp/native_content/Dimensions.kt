/*
 * Fixed dp sizes for spacing, settings rows and settings link icons.
 */
package com.dallaza.firstapp.native_content

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The base spacing; the others are its quarter, half, three quarters and 1.5 times.
 */
val SPACING: Dp = 16.dp
val SPACING_HALF: Dp = 8.dp
val SPACING_SMALL: Dp = 4.dp
val SPACING_REGULAR: Dp = 12.dp
val SPACING_WIDE: Dp = 24.dp
val SETTINGS_ROW_HEIGHT_S: Dp = 48.dp
val SETTINGS_ROW_HEIGHT_M: Dp = 56.dp
val SETTINGS_ROW_HEIGHT_L: Dp = 64.dp
val SETTINGS_LINK_ICON_MAX_HEIGHT: Dp = 24.dp
