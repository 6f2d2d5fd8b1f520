/*
 * Connects the featured-app Glance widget to the system. Each update broadcast first enqueues the
 * shared refresh worker, then lets Glance redraw from the current store.
 */
package com.dallaza.firstapp.widgets.featuredapp

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.dallaza.firstapp.widgets.essentials.worker.EssentialsWidgetWorker

/** The featured-app widget's receiver; each update also refreshes the stored widget info. */
class FeaturedAppGlanceWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget = FeaturedAppGlanceWidget()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Repeating this on every update is cheap, because the worker is unique work with KEEP.
        EssentialsWidgetWorker.enqueue(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
