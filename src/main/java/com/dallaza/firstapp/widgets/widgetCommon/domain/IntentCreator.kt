/*
 * Builds the Intents that widget taps start. NewsPopWidgetProvider wraps getShowArticleIntent in a
 * PendingIntent for each news item.
 */
package com.dallaza.firstapp.widgets.widgetCommon.domain

import android.content.Context
import android.content.Intent

/** Intents from a widget into the app: its main screen, or an article by id and url. */
interface IntentCreator {
    fun getActivityIntent(context: Context): Intent
    fun getShowArticleIntent(context: Context, mediaId: String?, url: String?): Intent
}
