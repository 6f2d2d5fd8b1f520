/*
 * Reports analytics for a TWA launch: an open event whenever the activity is created or receives a
 * new intent, plus page events from navigation callbacks. The activity gets no field injection, so
 * its dependencies come on demand through a Hilt entry point, and inject must run before
 * eventUtils or viewedPreferences are read. The callback keeps its start time, last event and last
 * failed id across navigations. Every event is built from whichever intent is current when it
 * fires.
 */
package com.dallaza.firstapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import com.google.androidbrowserhelper.trusted.LauncherActivity
import com.google.gson.JsonObject
import com.dallaza.firstapp.di.ViewedPreferences
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.formatCurrentDate
import com.dallaza.firstapp.posseCommon.getFcmId
import com.dallaza.firstapp.views.setContentViewed
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Launcher Activity for TWA mode.
 * This Activity subclasses LauncherActivity to provide a CustomTabsCallback,
 * which is used for sending analytics events about page navigation.
 */
class FsdLauncherActivity : LauncherActivity() {
    /**
     * Not injected by Hilt; set only by the callback's inject.
     */
    lateinit var viewedPreferences: PossePreferences
    lateinit var eventUtils: EventUtils

    private val callback = object : CustomTabsCallback() {
        private var pageStartMillis: Long? = null
        private var prevStatus: Int? = null
        private var failedMid: String? = null

        // Fetches both dependencies from the application component only while either is still
        // unset, so repeated calls do no extra work.
        fun inject(context: Context) {
            if (!this@FsdLauncherActivity::eventUtils.isInitialized ||
                !this@FsdLauncherActivity::viewedPreferences.isInitialized
            ) {
                val entryPoint = EntryPointAccessors.fromApplication(
                    context,
                    FsdActivityEntryPoint::class.java
                )
                eventUtils = entryPoint.eventUtils()
                viewedPreferences = entryPoint.viewedPreferences()
            }
        }

        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            when (navigationEvent) {
                NAVIGATION_STARTED -> {
                    Log.debug("[TWA] page started ${intent.getFcmId()}")
                    pageStartMillis = System.currentTimeMillis()
                }
                NAVIGATION_ABORTED -> {
                    Log.debug("[TWA] page aborted ${intent.getFcmId()}")
                    sendEvent("content_aborted", null)
                }
                NAVIGATION_FAILED -> {
                    Log.debug("[TWA] page failed ${intent.getFcmId()}")
                    // Report each failing content id only once
                    if (failedMid != intent.getFcmId()) {
                        sendEvent("content_failure", null)
                        failedMid = intent.getFcmId()
                    }
                }
                NAVIGATION_FINISHED -> {
                    Log.debug("[TWA] page finished ${intent.getFcmId()}")
                    // Success is skipped when the event just before was an abort or failure, so
                    // FAILED then FINISHED reports only content_failure; prevStatus records every
                    // event, tab events included.
                    if (prevStatus != NAVIGATION_ABORTED && prevStatus != NAVIGATION_FAILED) {
                        var loadMillis: Long? = null
                        // Without an earlier STARTED, loadMillis stays null and load_time is left
                        // out; starting at 1000 ms and finishing at 1850 ms gives 850.
                        pageStartMillis?.let {
                            loadMillis = System.currentTimeMillis() - it
                        }
                        sendEvent("content_success", loadMillis)
                        // Marks the content as viewed under its id, or under an empty string when
                        // the intent carries none.
                        setContentViewed(
                            viewedPreferences,
                            intent.getFcmId() ?: "",
                            "twa"
                        )
                    }
                }
                TAB_SHOWN -> Log.debug("[TWA] tab shown")
                TAB_HIDDEN -> Log.debug("[TWA] tab hidden")
            }
            prevStatus = navigationEvent
        }

        fun sendEvent(eventName: String, loadMillis: Long?) {
            // Injects first so eventUtils is never read uninitialized.
            inject(applicationContext)
            val input = JsonObject().apply {
                addProperty("source", "twa")
                // Under date-pattern rules HH00 keeps the hour and appends literal zeros, so 14:37
                // becomes 1400.
                addProperty("timeslot", formatCurrentDate("HH00"))
                addProperty("mid", intent.getFcmId())
                // A missing data URI turns into the string null here.
                addProperty("url", intent.data.toString())
                if (loadMillis != null) addProperty("load_time", loadMillis)
            }
            eventUtils.sendEvent(eventName, input)
        }
    }

    /**
     * Hands out the one callback instance, so its navigation state is shared by all events.
     */
    fun getCustomTabsCallback(): CustomTabsCallback = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.debug("[TWA] onCreate")

        val launchIntent = intent
        // Must come before sendOpenEvent, because reading an unset lateinit throws.
        callback.inject(applicationContext)
        eventUtils.sendOpenEvent(launchIntent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.debug("[TWA] onNewIntent")

        if (intent != null) {
            // Replacing the intent makes later callback events report this intent's mid and URL.
            setIntent(intent)
            callback.inject(applicationContext)
            eventUtils.sendOpenEvent(intent)
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FsdActivityEntryPoint {
        fun eventUtils(): EventUtils
        /**
         * The ViewedPreferences qualifier picks which PossePreferences binding is returned.
         */
        @ViewedPreferences
        fun viewedPreferences(): PossePreferences
    }
}
