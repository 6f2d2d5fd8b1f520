/*
 * Turns the app's event calls into Firebase Analytics events. JSON parameters become a Bundle
 * through mpPutJsonObject with the validator, and every event passes through log, which writes a
 * debug line and then logs to Firebase. The typed senders build a JsonObject and call sendEvent,
 * while sendOpenEvent builds its Bundle directly from the intent's extras.
 */
package com.dallaza.firstapp.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.events.EventParameterValidator
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.mpPutJsonObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Sends the app's events to Firebase Analytics, their parameters checked by the validator. */
class EventUtilsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val validator: EventParameterValidator,
) : EventUtils {
    override fun sendEvent(name: String, params: JsonObject) {
        log(name, Bundle().apply { mpPutJsonObject(params, validator) })
    }

    /** Sends "open" with the push attribution the intent carries and its source, content source and URL. */
    override fun sendOpenEvent(intent: Intent) {
        // The notification bundle is copied, so the intent's own extra stays unchanged. A missing
        // extra starts from an empty Bundle.
        val params = Bundle(intent.getBundleExtra(ApplicationConstants.EXTRA_NOTIFICATION_OPEN) ?: Bundle())
        for (key in listOf(ApplicationConstants.EXTRA_SOURCE, ApplicationConstants.EXTRA_CONTENT_SOURCE)) {
            // Only string extras that are present are added, each one passed through validValue.
            intent.getStringExtra(key)?.let { params.putString(key, validator.validValue(it)) }
        }
        // An activity opened with the URL as its data, such as the TWA launcher, has no url extra.
        (intent.getStringExtra(ApplicationConstants.EXTRA_URL) ?: intent.dataString)?.let {
            params.putString(ApplicationConstants.EXTRA_URL, validator.validValue(it))
        }
        log("open", params)
    }

    override fun sendTokenChangedEvent(token: String) {
        // The token itself is sent as an event parameter.
        sendEvent("token_changed", JsonObject().apply { addProperty("token", token) })
    }

    override fun sendContentViewedEvent(mid: String, source: String?, impression: Boolean) {
        sendEvent("content_viewed", JsonObject().apply {
            addProperty(ApplicationConstants.EXTRA_MID, mid)
            // Gson stores a null source as JSON null, and how it reaches the Bundle is decided by
            // mpPutJsonObject.
            addProperty(ApplicationConstants.EXTRA_SOURCE, source)
            addProperty("impression", impression)
        })
    }

    override fun sendNavigationEvent(category: String, uri: String, label: String, url: String?) {
        sendEvent("navigation", JsonObject().apply {
            addProperty("category", category)
            addProperty("uri", uri)
            addProperty("label", label)
            // A null url also becomes JSON null in the object.
            addProperty("url", url)
        })
    }

    private fun log(name: String, params: Bundle) {
        Log.debug("[EVENT] $name $params")
        // getInstance is called for each event and returns Firebase's shared instance.
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }
}
