/*
 * A RemoteViews news widget that draws from the same EssentialsWidgetInfo store the worker fills.
 * Each draw builds one RemoteViews tree and pushes it to all the given ids. Update broadcasts also
 * enqueue the worker, which calls drawAll after storing new items. drawAll covers every provider
 * class that WidgetsClazzProvider lists. Dependencies come from the singleton component through an
 * entry point on the application context.
 */
package com.welsavel.android.apps.widget_presentation

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.dallaza.firstapp.R
import com.dallaza.firstapp.widgets.essentials.WidgetsClazzProvider
import com.dallaza.firstapp.widgets.essentials.imageprovider.CachedImageProvider
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfoStore.essentialsWidgetInfoDataStore
import com.dallaza.firstapp.widgets.essentials.worker.EssentialsWidgetWorker
import com.dallaza.firstapp.widgets.widgetCommon.domain.IntentCreator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The news widgets: a flipper of the stored news items (image and title), each opening its article
 * in the app. An update also refreshes the stored content; "CONFIG_CHANGED" only redraws.
 */
open class NewsPopWidgetProvider : AppWidgetProvider() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NewsEntryPoint {
        fun intentCreator(): IntentCreator
        fun widgetsClazzProvider(): WidgetsClazzProvider
    }

    override fun onReceive(context: Context, intent: Intent) {
        // CONFIG_CHANGED takes the ids to redraw from EXTRA_APPWIDGET_IDS. Without that extra
        // nothing is drawn, and no refresh is enqueued in either case.
        if (intent.action == CONFIG_CHANGED) {
            intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)?.let { draw(context, it) }
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // This draw shows the stored items right away. The worker draws again through drawAll once
        // it has stored fresh ones.
        EssentialsWidgetWorker.enqueue(context)
        draw(context, appWidgetIds)
    }

    companion object {
        const val CONFIG_CHANGED = "CONFIG_CHANGED"

        private fun entryPoint(context: Context) =
            EntryPointAccessors.fromApplication(context.applicationContext, NewsEntryPoint::class.java)

        /** Redraws every placed news widget. */
        fun drawAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            // Each listed class is its own provider component, so its ids are fetched separately.
            // A class with no placed widgets gives an empty array, and draw returns early.
            entryPoint(context).widgetsClazzProvider().getWidgetClasses().forEach {
                draw(context, manager.getAppWidgetIds(ComponentName(context, it)))
            }
        }

        private fun draw(context: Context, ids: IntArray) {
            if (ids.isEmpty()) return
            val views = buildViews(context)
            // Permission is granted before the views are sent, so hosts can read the content URIs
            // set on the image views.
            CachedImageProvider.grantPermission(context)
            // All ids get the same RemoteViews, because every news widget shows the same items.
            ids.forEach { AppWidgetManager.getInstance(context).updateAppWidget(it, views) }
        }

        private fun buildViews(context: Context): RemoteViews {
            // runBlocking holds the calling thread until the first stored value has been read.
            val info = runBlocking { context.essentialsWidgetInfoDataStore.data.first() }
            // With no news items yet, for example before the first worker run, the initial layout
            // is shown instead of a flipper.
            if (info.marqueeEvents.isEmpty()) return RemoteViews(context.packageName, R.layout.initial_layout)
            // An unknown or empty style falls back to fade10.
            val layout = when (info.config.flipperAnimationStyle) {
                "carousel5" -> R.layout.flipper_carousel5
                "carousel10" -> R.layout.flipper_carousel10
                "fade5" -> R.layout.flipper_fade5
                else -> R.layout.flipper_fade10
            }
            val root = RemoteViews(context.packageName, layout)
            // A launcher reapplies a redraw onto the views it shows: the old items go first.
            root.removeAllViews(R.id.content)
            val intentCreator = entryPoint(context).intentCreator()
            info.marqueeEvents.forEachIndexed { index, event ->
                val item = RemoteViews(context.packageName, R.layout.preview_image_layout)
                item.setTextViewText(R.id.app_name_shadow, event.title)
                CachedImageProvider.uri(context, event.image)?.let { item.setImageViewUri(R.id.app_icon, it) }
                // The Int id is turned back into a String. An id that SoftboxContentProviderUtils
                // hashed is sent as that hash.
                val open = intentCreator.getShowArticleIntent(context, event.id.toString(), event.link)
                item.setOnClickPendingIntent(
                    R.id.overlay,
                    PendingIntent.getActivity(context, index, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                )
                root.addView(R.id.content, item)
            }
            return root
        }
    }
}
