/*
 * These are the dp and sp sizes shared by the essentials widgets' app cells, rows and marquee, so
 * their layouts use the same measurements.
 */
package com.dallaza.firstapp.widgets.essentials.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object WidgetSizes {
    val appTextSize = 12.sp
    val appTextVerticalPadding = 4.dp
    val appRowVerticalPadding = 4.dp
    val appRowSpacingFor1LineAppText = 8.dp
    val marqueeHorizontalMargin = 8.dp
    val compactMarqueeHeight = 48.dp
}
