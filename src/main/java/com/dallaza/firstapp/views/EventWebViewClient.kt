/*
 * Reports how pages load in a WebView as analytics events, and provides the base client that
 * subclasses extend. onPageStarted stamps the start time, keeps the first URL of a load and
 * injects a DOMContentLoaded listener; onDomLoaded then sends a success or refresh event unless a
 * main-frame error has already set fatalError. onPageCommitVisible sends or stores the viewed
 * event for messageId and then resets the per-load state. URL overrides clear startedUrl and pass
 * on to an open three-argument hook. Resource URLs go into a list held by the companion object,
 * which every instance shares.
 */
package com.dallaza.firstapp.views

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.CallSuper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dallaza.firstapp.di.ViewedPreferences
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.formatCurrentDate
import com.dallaza.firstapp.posseCommon.getFcmId
import com.dallaza.firstapp.posseCommon.getFcmRetryType
import com.dallaza.firstapp.posseCommon.isFound
import com.dallaza.firstapp.posseCommon.models.StringListDto
import com.dallaza.firstapp.posseCommon.models.WebActivityReportDto

import java.util.ArrayList
import java.util.UUID

/**
 * Subclasses must supply intent and may override the three-argument shouldOverrideUrlLoading; the
 * two platform overloads are final and both lead to it.
 */
@ExcludeFromJacocoGeneratedReport
abstract class EventWebViewClient(
    private var contentSource: String? = null,
    private var swipeRefresh: SwipeRefreshLayout? = null,
    private val eventUtils: EventUtils,
    @ViewedPreferences private val viewedPreferences: PossePreferences,
    private val device: CommonDevice,
    private val posseConfigHolder: PosseConfigHolder,
) : WebViewClient() {

    /**
     * Set by main-frame network or HTTP errors, it stops onDomLoaded from sending success;
     * onPageCommitVisible clears it.
     */
    private var fatalError: Boolean = false
    /**
     * Load times are taken as the current time minus this value, e.g. a start at 1000 and DOM
     * loaded at 1850 gives load_time 850.
     */
    private var pageStartMillis: Long = 0
    /**
     * Success and viewed events are sent only when this is non-empty.
     */
    open var messageId: String? = null
    /**
     * Holds the first URL seen by onPageStarted; override handling and onPageCommitVisible set it
     * back to null, so the next onPageStarted takes the new URL.
     */
    private var startedUrl: String? = null
    /**
     * A UUID with its dashes removed (32 hex characters), used only to tag this instance's log
     * lines.
     */
    private val requestId: String = UUID.randomUUID().toString().replace("-", "")

    // A URL other than the one that started loading counts as a redirect, unless the started one is a DT site.
    private fun isRedirect(url: String): Boolean {
        // The local copy lets the null check smart-cast the mutable property.
        val startedUrl = this.startedUrl
        val hasRedirected =
            startedUrl != null && !startedUrl.equals(url) && !posseConfigHolder.isDTSite(startedUrl)
        Log.debug("[EWVC::$requestId] redirect (dep): $hasRedirected")

        return hasRedirected
    }

    private fun isRedirect(request: WebResourceRequest): Boolean {
        Log.debug("[EWVC::$requestId] redirect: ${request.isRedirect}")
        return request.isRedirect
    }

    /*
    Notify the host application that a request to automatically load the specified URL has been
     intercepted by the WebView.
     Paired with shouldOverrideUrlLoading
     */
    open fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
        isRedirect: Boolean,
    ) = false

    /**
     * Clearing startedUrl here makes the next onPageStarted record the overridden URL as the start
     * of a new load.
     */
    private fun shouldOverrideUrl(
        view: WebView,
        url: String,
        isRedirect: Boolean,
    ): Boolean {
        startedUrl = null
        return shouldOverrideUrlLoading(view, url, isRedirect)
    }

    /**
     * isRedirect(url) is evaluated before shouldOverrideUrl clears startedUrl, so the comparison
     * uses the previous start URL.
     */
    @Deprecated(message = "")
    final override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.debug("[EWVC::$requestId] override (dep): $url")
        return shouldOverrideUrl(view, url, isRedirect(url))
    }

    final override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.debug("[EWVC::$requestId] override: ${request.url}")
        val url = request.url.toString()
        return shouldOverrideUrl(view, url, isRedirect(request))
    }

    /**
     * Only logs main-frame requests; the response always comes from the superclass.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request?.isForMainFrame == true) Log.debug("[EWVC::$requestId] main frame: ${request.url}")
        return super.shouldInterceptRequest(view, request)
    }

    @Deprecated("")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return super.shouldInterceptRequest(view, url)
    }

    /**
     * Builds the payload but sends it only when messageId is non-empty: type is "deferred" if the
     * intent has a non-empty FCM retry type and "standard" otherwise, and a refresh sends
     * content_refresh and clears viewedPreferences instead of sending content_success.
     */
    private fun contentSuccess(url: String?, loadTimeMillis: Long, isRefresh: Boolean? = false) {
        with(JsonObject()) {
            addProperty("source", contentSource)
            addProperty("timeslot", formatCurrentDate("HH00"))
            addProperty("url", url)
            addProperty("load_time", loadTimeMillis)
            if (!messageId.isNullOrEmpty()) {
                addProperty("mid", messageId)
                val fcmRetryType = intent?.getFcmRetryType()
                if (!fcmRetryType.isNullOrEmpty()) {
                    addProperty("type", "deferred")
                } else {
                    addProperty("type", "standard")
                }

                if (isRefresh == true) {
                    eventUtils.sendEvent("content_refresh", this)
                    viewedPreferences.edit().clear().apply()
                } else {
                    eventUtils.sendEvent("content_success", this)
                }
            }
        }
    }

    @CallSuper
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        Log.debug("[EWVC::$requestId] WebviewPagestarted: $url")
        pageStartMillis = System.currentTimeMillis()
        // Keeps the first URL through a chain of page starts, so isRedirect(url) can compare later
        // URLs against it.
        if (startedUrl == null) startedUrl = url
        // The cast throws ClassCastException unless this client is attached to a PosseWebView.
        addDOmListener(view as PosseWebView)
    }

    @CallSuper
    override fun onPageFinished(view: WebView, url: String) {
        Log.debug("[EWVC::$requestId] WebviewPagefinished: $url")
    }

    /**
     * Reads the reload flag before clearing it, so a refresh is reported once and later DOM loads
     * count as normal loads.
     */
    open fun onDomLoaded(view: PosseWebView, url: String) {
        val isRefresh = view.isReloading
        Log.debug("[WV] onDomLoaded url = $url isRefresh = $isRefresh")
        // Sends success on DOMContentLoaded unless a fatal error occurred.
        if (!fatalError) {
            val loadMs = System.currentTimeMillis() - pageStartMillis
            contentSuccess(url, loadMs, isRefresh)
        }
        view.isReloading = false
    }

    fun addDOmListener(view: PosseWebView) {
        // view.url!! throws if the WebView has no URL when the listener fires.
        view.domContentLoadedListener = {
            val url = view.url!!
            onDomLoaded(view, url)
        }
        // The script is injected only when a bridge is present; it calls window.MP.onEvent with
        // DOM_CONTENT_LOADED if the page defines that function.
        view.dtBridge?.let {
            val customJs = """document.addEventListener("DOMContentLoaded", function(event) {
    if (window.MP && window.MP.onEvent) {
        window.MP.onEvent('DOM_CONTENT_LOADED', null);
    }
});"""
            it.webView.evaluateJavascript(customJs, null)
            Log.debug("Javascript Bridge: injected DOM_Content_Loaded listener")
        }
    }

    @CallSuper
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        Log.debug("[EWVC::$requestId] error: [${error.description}] ${request.url}")
        // Subresource errors are only logged; only a main-frame failure blocks success and sends
        // content_failure.
        if (request.isForMainFrame) {
            fatalError = true
            fsdLoadingPageError = true
            val loadMs = System.currentTimeMillis() - pageStartMillis
            contentFailure(error.errorCode, error.description.toString(), request.url.toString(), loadMs)
            (view as PosseWebView).isReloading = false
        }
    }

    @CallSuper
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        Log.debug("[EWVC::$requestId] http error: [${errorResponse.statusCode}] ${request.url}")
        // A 404 on the main document, for example, sends content_failure with error_code 404 and
        // the reason phrase.
        if (request.isForMainFrame) {
            fatalError = true
            fsdLoadingPageError = true
            val loadMs = System.currentTimeMillis() - pageStartMillis
            contentFailure(
                errorResponse.statusCode,
                errorResponse.reasonPhrase,
                request.url.toString(),
                loadMs,
            )
            (view as PosseWebView).isReloading = false
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String) {
        super.onPageCommitVisible(view, url)
        Log.debug("[EWVC::$requestId] WebviewPageCommitVisible: $url")
        // Stops the pull-to-refresh spinner once the new page is visible.
        if (swipeRefresh?.isRefreshing == true) swipeRefresh?.isRefreshing = false
        if (!messageId.isNullOrEmpty()) {
            // In use, the viewed event is sent now and the preferences are cleared; otherwise the
            // message id and source are saved with a synchronous commit.
            if (device.inUse()) {
                val impressionEvent =
                    viewedPreferences.get<Boolean>("impression_viewable_event") == true
                eventUtils.sendContentViewedEvent(messageId!!, contentSource, impressionEvent)
                viewedPreferences.edit().clear().apply()
            } else {
                viewedPreferences.edit().put("success_mid", messageId)
                    .put("source", contentSource).commit()
            }
        }
        // Resets per-load state so the next load starts with no error, no start time and no start
        // URL.
        fatalError = false
        pageStartMillis = 0
        startedUrl = null
        Log.debug("[EWVC::$requestId] WebviewPage CommitVisible: $url")
    }

    /**
     * Returns true for data: URLs and logs them as an error; any other URL returns false without
     * logging.
     */
    fun checkPossiblyEmpty(originalUrl: String?, url: String) =
        url.startsWith("data:").also {
            if (it) Log.error(
                "Possibly Empty Url: from:$originalUrl third-party to:$url",
            )
        }

    /**
     * Read for the FCM id in failure events and the FCM retry type in success events.
     */
    abstract val intent: Intent?

    private fun contentFailure(errorCode: Int, errorDesc: String?, url: String?, loadTimeMillis: Long) {
        with(JsonObject()) {
            addProperty("source", contentSource)
            addProperty("timeslot", formatCurrentDate("HH00"))
            addProperty("error_code", errorCode)
            addProperty("error_desc", errorDesc)
            addProperty("url", url)
            addProperty("load_time", loadTimeMillis)
            val fcmId = intent?.getFcmId()
            if (!fcmId.isNullOrEmpty()) {
                addProperty("mid", fcmId)
            }
            eventUtils.sendEvent("content_failure", this)
            viewedPreferences.edit().clear().apply()
        }
    }

    /**
     * Set by main-frame errors and never cleared in this class, so it stays true after a later
     * successful load.
     */
    var fsdLoadingPageError = false
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The platform's default handling cancels the load; the SSL error's URL and primary error
        // code are then reported.
        super.onReceivedSslError(view, handler, error)
        debugSslErrorIfDebug(error)
        with(JsonObject()) {
            addProperty("url", error?.url)
            addProperty("primary", error?.primaryError)
            eventUtils.sendEvent("webview_error_ssl", this)
        }

        (view as PosseWebView).isReloading = false
    }

    private fun debugSslErrorIfDebug(error: SslError?) {
    }

    /**
     * The whitelist JSON is parsed on every call; a URL is recorded only if a load has started,
     * the URL is not whitelisted and it differs from startedUrl, and repeated URLs are added
     * again.
     */
    private fun recordWebViewUrls(targetUrl: String?) {
        val whitelistedSites = posseConfigHolder.getString("whiteListedSites")
        if (targetUrl != null && startedUrl != null &&
                !Gson().fromJson(whitelistedSites, StringListDto::class.java).sites.isFound(targetUrl) &&
                targetUrl.compareTo(startedUrl!!) != 0) {
            loadedUrlsList.add(WebActivityReportDto(targetUrl))
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // Resource URLs are recorded only while the device has URL tracking turned on.
        if (device.isUrlTrackingEnabled()) {
            recordWebViewUrls(url)
        }
    }

    companion object {
        /**
         * A single list shared by every instance, so URLs from all clients build up together;
         * getLoadedUrls returns this same list, not a copy.
         */
        private val loadedUrlsList: ArrayList<WebActivityReportDto> = ArrayList()
        fun getLoadedUrls(): List<WebActivityReportDto> {
            return loadedUrlsList
        }
    }
}
