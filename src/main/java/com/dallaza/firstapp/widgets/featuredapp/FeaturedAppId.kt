/*
 * Keeps a per-widget counter in the widget's Glance preferences that picks which featured position
 * the widget shows.
 */
package com.dallaza.firstapp.widgets.featuredapp

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager

private val featuredPosKey = intPreferencesKey("featured_app_pos")

/**
 * The featured position (from 100) of this widget, stored in its Glance state and moved on by one
 * at each update. A new widget starts at 100 plus its appWidgetId, so two widgets show different
 * apps.
 */
fun provideFeaturedAppId(prefs: MutablePreferences, context: Context, id: GlanceId): Int {
    // For appWidgetId 7 the first call stores and returns 107, and later calls return 108, 109 and
    // so on.
    val pos = prefs[featuredPosKey]?.plus(1) ?: (100 + GlanceAppWidgetManager(context).getAppWidgetId(id))
    prefs[featuredPosKey] = pos
    return pos
}
