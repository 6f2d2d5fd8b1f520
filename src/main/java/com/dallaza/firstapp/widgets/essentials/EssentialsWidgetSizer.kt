/*
 * Declares how the essentials widget fits its apps and marquee into the space the launcher gives
 * it, and the shape of the result.
 */
package com.dallaza.firstapp.widgets.essentials

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo

interface EssentialsWidgetSizer {
    fun calculateWidgetSize(availableSize: DpSize, widgetInfo: EssentialsWidgetInfo, appIconSizeDp: Dp): EssentialsWidgetSizeInfo
}

/**
 * Result of calculateWidgetSize: the number of app rows, marquee visibility and height, a
 * small-view flag and the label line count.
 */
data class EssentialsWidgetSizeInfo(
    val numAppRows: Int,
    val marqueeVisible: Boolean,
    val isSmallView: Boolean,
    val marqueeHeight: Dp,
    val maxLines: Int,
)
