/*
 * Declares a widget provider that inherits all of its behaviour from NewsPopWidgetProvider and
 * adds no members of its own.
 */
package com.welsavel.android.apps.widget_presentation.news.widget2rows

import androidx.compose.runtime.internal.StabilityInferred
import com.welsavel.android.apps.widget_presentation.NewsPopWidgetProvider

@StabilityInferred(parameters = 0)
class Widget2RowsProvider : NewsPopWidgetProvider()
