/*
 * Carries events from pages in a PosseWebView to the app's event reporting. onEvent moves each
 * call to the main thread. There, DOM_CONTENT_LOADED is treated as the page-ready signal, and any
 * other event has its payload parsed by parseEvent before the name and parameters go to
 * EventUtils. A payload that can't be parsed is logged and sent to Crashlytics, and that event is
 * dropped instead of failing the page's call.
 */
package com.dallaza.firstapp

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.dallaza.firstapp.native_content.bottom_bar.data.NavigationBarDataProvider
import com.dallaza.firstapp.posseCommon.CacheData
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.CommonLocation
import com.dallaza.firstapp.posseCommon.EmailUtils
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.Tos
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.posseCommon.domain.utm.UtmSourceProvider
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.views.PosseWebView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsavel.softbox.personalization.PersonalizationManager

/**
 * The JavaScript bridge that PosseWebView registers as "MP". Pages call window.MP.onEvent(name, payload):
 * DOM_CONTENT_LOADED fires the web view's domContentLoadedListener, any other event goes to EventUtils
 * with its JSON payload as parameters.
 */
@Suppress("UNUSED_PARAMETER")
class DTBridge(
    private val posseWebView: PosseWebView,
    lifecycle: Lifecycle,
    private val eventUtils: EventUtils,
    tos: Tos,
    cacheData: CacheData,
    emailUtils: EmailUtils,
    device: CommonDevice,
    location: CommonLocation,
    viewedPreferences: PossePreferences,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val gson: Gson,
    personalizationManager: PersonalizationManager,
    utmSourceProvider: UtmSourceProvider,
    navigationBarDataProvider: NavigationBarDataProvider,
    urlTemplateUtils: UrlTemplateUtils,
) {
    val webView: WebView get() = posseWebView

    /** Called by the page on the bridge's thread; the work is done on the main thread. */
    @JavascriptInterface
    fun onEvent(eventName: String, eventPayload: String?) {
        Log.debug("Javascript Bridge: onEvent $eventName $eventPayload")
        // A main-looper Handler is made on each call; posted calls run in the order the page sent
        // them, on the thread where the web view and its listener may be touched.
        Handler(Looper.getMainLooper()).post {
            // The page-ready event is never reported to EventUtils; when no listener is set it
            // does nothing.
            if (eventName == DOM_CONTENT_LOADED) {
                posseWebView.domContentLoadedListener?.invoke()
                return@post
            }
            try {
                val data = parseEvent(eventName, eventPayload)
                // A null payload becomes an empty map, so the event is sent with an empty JSON
                // object as its parameters.
                eventUtils.sendEvent(data.eventName, gson.toJsonTree(data.eventPayload.orEmpty()).asJsonObject)
            } catch (e: BridgeParsingException) {
                // Logging and recording are the only handling; nothing is sent back to the page.
                Log.error("Javascript Bridge: ${e.message}", e)
                firebaseCrashlytics.recordException(e)
            }
        }
    }

    /** A payload that is not a JSON object (or null) is a BridgeParsingException. */
    fun parseEvent(eventName: String, eventPayload: String?): EventTrackData = try {
        // The TypeToken makes Gson build a Map<String, Any>, so a JSON array or a bare value such
        // as "[1]" fails here.
        EventTrackData(eventName, eventPayload?.let { gson.fromJson<Map<String, Any>>(it, PAYLOAD_TYPE) })
    } catch (e: Exception) {
        // Every kind of failure is wrapped in a single exception type so that onEvent catches just
        // that one; the message carries the event name and the raw payload.
        throw BridgeParsingException("Failed parsing payload of $eventName: $eventPayload - ${e.message}")
    }

    companion object {
        const val DOM_CONTENT_LOADED = "DOM_CONTENT_LOADED"
        /**
         * Built once; the anonymous subclass keeps the generic Map type that Gson needs at
         * runtime.
         */
        private val PAYLOAD_TYPE = object : TypeToken<Map<String, Any>>() {}.type
    }
}
