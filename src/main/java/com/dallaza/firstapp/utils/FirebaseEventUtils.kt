/*
 * Wraps Firebase Analytics for the user identity, token changes and native screen views. Token
 * changes go through EventUtils, while identity and screen views call Firebase directly with the
 * application context.
 */
package com.dallaza.firstapp.utils

import android.content.Context
import android.os.Bundle
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Firebase Analytics' user identity and the token reports. */
interface FirebaseEventUtils {
    fun initialize()

    fun tokenChanged(token: String)

    /** A screen_view event for a native page. */
    fun sendPageView(pageView: String, tab: String, firstPage: Boolean, params: Bundle?)
}

class FirebaseEventUtilsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val device: CommonDevice,
    private val eventUtils: EventUtils,
) : FirebaseEventUtils {
    /** Ties the analytics user to the device id and its partner. */
    override fun initialize() {
        FirebaseAnalytics.getInstance(context).apply {
            setUserId(device.id)
            // partner is stored as a user property, so every later event is tagged with it.
            setUserProperty("partner", device.partner)
        }
    }

    override fun tokenChanged(token: String) = eventUtils.sendTokenChangedEvent(token)

    override fun sendPageView(pageView: String, tab: String, firstPage: Boolean, params: Bundle?) =
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle(params ?: Bundle()).apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, pageView)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, tab)
            // first_page is a custom parameter, outside Firebase's predefined ones.
            putBoolean("first_page", firstPage)
        })
}
