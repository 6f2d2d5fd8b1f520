/*
 * Lets shared widget code obtain the app's AppWidgetProvider classes without naming them.
 */
package com.dallaza.firstapp.widgets.essentials

import android.appwidget.AppWidgetProvider

/** Names the app's widget provider classes. */
interface WidgetsClazzProvider {
    fun getWidgetClasses(): List<Class<out AppWidgetProvider>>
}
