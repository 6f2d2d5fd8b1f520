/*
 * Sends events to Firebase Analytics only after the event filter approves them. For button clicks
 * it also stores a click row through AnalyticsDao. setDefaultParams sets the user id and the
 * default parameters, which Firebase then attaches to later events.
 */
package com.welsavel.toolbar.data.analytics.impl

import android.content.Context
import android.os.Bundle
import com.dallaza.firstapp.posseCommon.EventFilterManagerImpl
import com.dallaza.firstapp.posseCommon.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.data.db.analytics.AnalyticsDao
import com.welsavel.toolbar.data.db.analytics.UserClickEntity
import java.util.concurrent.Executors

/** Sends the bar's events to Firebase Analytics, unless the event filter drops them, and keeps button clicks in Room. */
class FirebaseAnalyticsProvider(
    private val analyticsDao: AnalyticsDao,
    private val userId: String,
    private val eventFilterManager: EventFilterManagerImpl
) {
    /**
     * This bundle is kept across calls, so keys from earlier setDefaultParams calls remain, and a
     * key that is repeated later overwrites its old value.
     */
    private val defaultParams = Bundle()
    /**
     * The executor is single-threaded, so click inserts run in order and off the caller's thread,
     * because Room forbids main-thread writes by default.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun setDefaultParams(context: Context, params: Map<String, String?>) {
        params.forEach { (key, value) -> defaultParams.putString(key, value) }
        FirebaseAnalytics.getInstance(context).setUserId(userId)
        FirebaseAnalytics.getInstance(context).setDefaultEventParameters(defaultParams)
    }

    fun logEvent(context: Context, event: AnalyticsEvent) {
        if (!eventFilterManager.shouldSendEvent(event.name)) {
            Log.debug("logEvent :: ${event.name} filtered out")
            return
        }
        FirebaseAnalytics.getInstance(context).logEvent(event.name, Bundle().apply {
            event.params.forEach { (key, value) -> putString(key, value) }
        })
        if (event.name == Constants.EVENT_BUTTON_CLICK) {
            executor.execute {
                // The label and url params map straight to the row, and a missing param is stored
                // as null. The time is taken when the insert runs, not when the tap happened.
                analyticsDao.insertClick(UserClickEntity(label = event.params["label"], link = event.params["url"], time = System.currentTimeMillis()))
            }
        }
    }
}
