/*
 * An injectable arithmetic helper that sizes the featured-app label.
 */
package com.dallaza.firstapp.widgets.featuredapp

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import javax.inject.Inject

/** How many label lines fit under the icon in the widget's height; 0 hides the label. */
class FeaturedAppLabelMaxLinesCalculator @Inject constructor() {
    fun calculateAppLabelMaxLines(size: DpSize, appIconSize: Dp, appTextSize: Dp, textVerticalPadding: Dp): Int {
        // For a 120dp height, a 48dp icon and 4dp padding, 64dp remain. At 16dp per line that
        // gives 4 lines. A negative remainder clamps to 0.
        val textSpace = size.height - appIconSize - textVerticalPadding * 2
        return (textSpace / appTextSize).toInt().coerceAtLeast(0)
    }
}
