/*
 * Chooses the essentials widget layout from the space it is given: how many app rows to show,
 * whether a full or compact marquee fits, the marquee height and the number of label lines.
 * calculateWidgetSize turns the configured aspect ratios into marquee height bounds and measures
 * one-line and two-line rows with calculateAppRowHeight. It then picks a LayoutParams case and
 * derives the marquee height and label lines from that case, with the label count capped by the
 * dimensions provider.
 */
package com.dallaza.firstapp.widgets.essentials

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.times
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.widgets.data.icons.AppDimensionsProvider
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo
import com.dallaza.firstapp.widgets.essentials.ui.WidgetSizes
import com.dallaza.firstapp.widgets.utils.spToDp
import javax.inject.Singleton

@Singleton
class EssentialsWidgetSizerImpl(
    private val context: Context,
    private val dimProvider: AppDimensionsProvider
) : EssentialsWidgetSizer {

    data class LayoutParams(
        val isSmallView: Boolean,
        val numAppRows: Int,
        val marqueeVisible: Boolean,
    )

    data class MarqueeHeightBounds(val minHeight: Dp, val maxHeight: Dp)

    /**
     * Height of one app row for a given label line count. For example, text 14dp, text padding
     * 2dp, row padding 4dp, icon 48dp and spacing 4dp give 56dp for 0 lines, 76dp for 1 and 100dp
     * for 2. Any count above 1 is sized as 2 lines.
     */
    private fun calculateAppRowHeight(textHeight: Dp, iconHeight: Dp, numLines: Int): Dp {
        // One line of label text with its padding
        val textRowHeight = textHeight + WidgetSizes.appTextVerticalPadding + WidgetSizes.appRowVerticalPadding
        val bestRowHeightForIcons = WidgetSizes.appRowVerticalPadding * 2 + iconHeight // just the icon plus padding
        val rowHeight1Line = textRowHeight + bestRowHeightForIcons
        val rowHeight2Lines = textRowHeight * 2 + bestRowHeightForIcons + WidgetSizes.appRowSpacingFor1LineAppText // Additional line height
        return when (numLines) {
            0 -> bestRowHeightForIcons
            1 -> rowHeight1Line
            else -> rowHeight2Lines
        }
    }

    override fun calculateWidgetSize(
        availableSize: DpSize,
        widgetInfo: EssentialsWidgetInfo,
        appIconSizeDp: Dp
    ): EssentialsWidgetSizeInfo {
        val availableHeightDp = availableSize.height
        val availableWidthDp = availableSize.width

        val marqueeWidth = availableWidthDp - 2 * WidgetSizes.marqueeHorizontalMargin

        // For example, a 280dp marquee width with a min ratio of 2 needs at least 140dp; a ratio
        // of 0 drops the minimum.
        val minHeightDp = when {
            widgetInfo.config.widgetMarqueeMinAspectRatio == 0f -> 0.dp
            else -> marqueeWidth / widgetInfo.config.widgetMarqueeMinAspectRatio
        }

        // A ratio of 0 means no cap.
        val maxHeightDp = when {
            widgetInfo.config.widgetMarqueeAspectRatio == 0F -> Dp.Infinity
            else -> marqueeWidth / widgetInfo.config.widgetMarqueeAspectRatio
        }

        val baseTextHeightDp = spToDp(context, WidgetSizes.appTextSize)

        val appRowHeight2Lines = calculateAppRowHeight(spToDp(context, WidgetSizes.appTextSize), appIconSizeDp, numLines = 2)
        val appRowHeight1Line = calculateAppRowHeight(spToDp(context, WidgetSizes.appTextSize), appIconSizeDp, numLines = 1)
        val showTwoAppRows = widgetInfo.config.widgetShowTwoAppRows
        val maxAppRows = widgetInfo.config.maxAppRows
        val totalAppRowsHeight2Lines = appRowHeight2Lines * maxAppRows
        val totalAppRowsHeight1Line = appRowHeight1Line * maxAppRows

        // Cases are tried in order: a marquee plus at least one two-line row, then a marquee-less
        // grid when two rows are enabled, then a compact marquee over one row, else one bare row.
        val layoutParams = when {
            availableHeightDp >= minHeightDp + appRowHeight2Lines -> {
                // All maxAppRows rows fit beside the marquee only if each can take two lines;
                // otherwise a single row is kept with the marquee.
                if (availableHeightDp >= minHeightDp + totalAppRowsHeight2Lines) {
                    LayoutParams(numAppRows = maxAppRows, isSmallView = false, marqueeVisible = true)
                } else {
                    LayoutParams(numAppRows = 1, isSmallView = false, marqueeVisible = true)
                }
            }
            showTwoAppRows -> {
                when {
                    // Both sub-cases give maxAppRows rows, so the count drops to one only when
                    // even one-line rows do not all fit.
                    availableHeightDp >= totalAppRowsHeight2Lines -> LayoutParams(
                        numAppRows = maxAppRows,
                        isSmallView = false,
                        marqueeVisible = false,
                    )
                    availableHeightDp >= totalAppRowsHeight1Line -> LayoutParams(
                        numAppRows = maxAppRows,
                        isSmallView = false,
                        marqueeVisible = false
                    )
                    else -> LayoutParams(
                        numAppRows = 1,
                        isSmallView = false,
                        marqueeVisible = false
                    )
                }
            }
            // Either fitting case sets isSmallView, which gets the compact marquee height below
            // while marqueeVisible stays false.
            availableHeightDp >= appRowHeight2Lines + WidgetSizes.compactMarqueeHeight -> LayoutParams(
                numAppRows = 1,
                isSmallView = true,
                marqueeVisible = false,
            )
            availableHeightDp >= appRowHeight1Line + WidgetSizes.compactMarqueeHeight -> LayoutParams(
                numAppRows = 1,
                isSmallView = true,
                marqueeVisible = false,
            )
            else -> LayoutParams(
                numAppRows = 1,
                isSmallView = false,
                marqueeVisible = false,
            )
        }

        val isSmallView = layoutParams.isSmallView
        val numAppRows = layoutParams.numAppRows
        val marqueeVisible = layoutParams.marqueeVisible

        // With the marquee visible, it takes whatever height the two-line rows leave, capped by
        // the aspect-ratio maximum. For example, 400dp available with two 100dp rows leaves 200dp.
        val marqueeHeight = if (isSmallView) {
            WidgetSizes.compactMarqueeHeight
        } else if (marqueeVisible) {
            val layoutAppRows = appRowHeight2Lines * numAppRows
            val layoutMarqueeHeight = availableHeightDp - layoutAppRows
            min(layoutMarqueeHeight, maxHeightDp)
        } else {
            0.dp
        }

        // Determine line count
        val lineCountBasedOnSize = if (marqueeVisible) {
            2
        } else {
            // Per-row height budget for labels: two rows split the height left after the row
            // spacing, one row gets all of it, and any other row count gets none, which yields 0
            // lines.
            val additionalTextSpace = when (numAppRows) {
                2 -> (availableHeightDp - WidgetSizes.appRowSpacingFor1LineAppText) / 2
                1 -> availableHeightDp
                else -> 0.dp
            }
            // With the sample sizes above, this is 66dp, so a single 90dp row gets 2 lines (90 ≥
            // 80) and a 70dp row gets 1.
            val iconContainerHeight = WidgetSizes.appTextVerticalPadding * 2 + baseTextHeightDp + appIconSizeDp
            when {
                additionalTextSpace >= baseTextHeightDp + iconContainerHeight -> 2
                additionalTextSpace >= iconContainerHeight -> 1
                else -> 0
            }
        }
        val maxLines = dimProvider.getEssentialsAppLabelMaxLines(widgetInfo.config.widgetIconConfig)

        // A provider value of 0 or less leaves the size-based count uncapped.
        val finalMaxLines = if (maxLines > 0) minOf(lineCountBasedOnSize, maxLines) else lineCountBasedOnSize

        Log.debug("[essentialsWidget] calculateWidgetSize returning layoutParams=$layoutParams, marqueeHeight=$marqueeHeight, maxLines=$finalMaxLines")

        return EssentialsWidgetSizeInfo(
            numAppRows = layoutParams.numAppRows,
            marqueeVisible = layoutParams.marqueeVisible,
            isSmallView = layoutParams.isSmallView,
            marqueeHeight = marqueeHeight,
            maxLines = finalMaxLines
        )
    }
}
