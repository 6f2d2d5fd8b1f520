/*
 * Interface for sending named analytics events and a few fixed kinds.
 */
package com.dallaza.firstapp.posseCommon.events

import android.content.Intent
import com.google.gson.JsonObject

/** Sends the app's analytics events. */
interface EventUtils {
    /**
     * A fresh default JsonObject is made on each call.
     */
    fun sendEvent(name: String, params: JsonObject = JsonObject())

    fun sendOpenEvent(intent: Intent)

    fun sendTokenChangedEvent(token: String)

    fun sendContentViewedEvent(mid: String, source: String?, impression: Boolean)

    fun sendNavigationEvent(category: String, uri: String, label: String, url: String?)
}
