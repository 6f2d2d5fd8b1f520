/*
 * Extends WebView with a configured JavaScript bridge and URL loading that depends on
 * connectivity. addPosseInterface must run before pages need the bridge: it applies the settings,
 * builds one DTBridge from the injected dependencies, exposes it to page scripts as "MP" and
 * registers the view with MobileAds. Every load goes through one private loadUrl that blocks
 * javascript: URLs unless loadJavascriptUrl was used, and it records the last page URL and
 * headers. reload() uses that record to load the page again when the view has no current URL.
 */
package com.dallaza.firstapp.views

import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.welsavel.softbox.personalization.PersonalizationManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.dallaza.firstapp.DTBridge
import com.dallaza.firstapp.di.ViewedPreferences
import com.dallaza.firstapp.native_content.bottom_bar.data.NavigationBarDataProvider
import com.dallaza.firstapp.posseCommon.CacheData
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.CommonLocation
import com.dallaza.firstapp.posseCommon.EmailUtils
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.Tos
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.posseCommon.domain.utm.UtmSourceProvider
import com.dallaza.firstapp.posseCommon.events.EventUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(WebView::class)
@ExcludeFromJacocoGeneratedReport
class PosseWebView : Hilt_PosseWebView {

    companion object {
        private const val JAVASCRIPT_SCHEME = "javascript:"
    }

    var domContentLoadedListener: (() -> Unit)? = null
    var secretPageListener: (() -> Unit)? = null
    var optinListener: ((Boolean) -> Unit)? = null
    var toggleScrollRefreshListener: ((Boolean) -> Unit)? = null
    var inAppReviewListener: (() -> Unit)? = null
    /**
     * Cleared by every load that reaches the WebView and set only when reload() calls the
     * WebView's own reload, so it tells a true reload apart from a fresh load.
     */
    var isReloading: Boolean = false
    var dtBridge: DTBridge? = null
        private set

    @Inject lateinit var gson: Gson
    @Inject lateinit var emailUtils: EmailUtils
    @Inject lateinit var eventUtils: EventUtils
    @Inject lateinit var tos: Tos
    @Inject lateinit var cacheData: CacheData
    @Inject lateinit var utmSourceProvider: UtmSourceProvider
    @Inject lateinit var device: CommonDevice
    @Inject lateinit var location: CommonLocation
    @Inject @ViewedPreferences lateinit var viewedPreferences: PossePreferences
    @Inject lateinit var firebaseCrashlytics: FirebaseCrashlytics
    @Inject lateinit var personalizationManager: PersonalizationManager
    @Inject lateinit var navigationBarDataProvider: NavigationBarDataProvider
    @Inject lateinit var urlTemplateUtils: UrlTemplateUtils
    @Inject lateinit var networkConnectivityManager: NetworkConnectivityManager

    private var requestedUrl: String = ""
    private var requestedHeaders: Map<String, String> = emptyMap()

    constructor(context: MutableContextWrapper) : super(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addPosseInterface(lifecycle: Lifecycle) {
        WebCookieUtil.enableCookies(this)
        settings.javaScriptEnabled = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        settings.allowFileAccess = true
        settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Later calls keep the first bridge and the lifecycle it was built with, but the interface
        // is added again on each call.
        if (dtBridge == null) {
            dtBridge = DTBridge(
                posseWebView = this,
                lifecycle = lifecycle,
                eventUtils = eventUtils,
                tos = tos,
                cacheData = cacheData,
                emailUtils = emailUtils,
                device = device,
                location = location,
                viewedPreferences = viewedPreferences,
                firebaseCrashlytics = firebaseCrashlytics,
                gson = gson,
                personalizationManager = personalizationManager,
                utmSourceProvider = utmSourceProvider,
                navigationBarDataProvider = navigationBarDataProvider,
                urlTemplateUtils = urlTemplateUtils,
            )
        }
        // Pages reach the bridge's exposed methods through the global name "MP".
        addJavascriptInterface(dtBridge!!, "MP")
        MobileAds.registerWebView(this)
    }

    /**
     * Both public overloads pass allowJavascript=false, so code that calls the standard WebView
     * API cannot run javascript: URLs; loadJavascriptUrl is the only path that allows them.
     */
    override fun loadUrl(url: String) {
        loadUrl(url, emptyMap<String, String>())
    }

    override fun loadUrl(url: String, additionalHeaders: Map<String, String>) {
        loadUrl(url, additionalHeaders, false)
    }

    private fun loadUrl(
        url: String,
        additionalHeaders: Map<String, String>,
        allowJavascript: Boolean = false
    ) {
        // javascript: URLs are only loaded when explicitly allowed via loadJavascriptUrl
        if (!allowJavascript && url.trimStart().startsWith(JAVASCRIPT_SCHEME, true)) {
            // For example, " JavaScript:foo()" passed to loadUrl is trimmed and matched without
            // regard to case, then dropped: nothing is recorded and nothing is loaded.
            return
        }
        // A javascript: URL sent through loadJavascriptUrl is not recorded, so requestedUrl keeps
        // the last page URL for reload(). A blank URL is recorded.
        if (url.isBlank() || !url.trimStart().startsWith(JAVASCRIPT_SCHEME)) {
            requestedUrl = url
            requestedHeaders = additionalHeaders
        }
        // The URL is recorded before this check, so a load that is skipped while offline can still
        // be issued later by reload().
        val networkConnected = networkConnectivityManager.isNetworkConnected()
        if (networkConnected){
            Log.debug("[PWV] loadUrl, super.loadUrl: nc=$networkConnected $url, $additionalHeaders")
            isReloading = false
            super.loadUrl(url, additionalHeaders)
        } else {
            Log.debug("[PWV] loadUrl, super.loadUrl: nc=$networkConnected Don't load anything")
        }
    }

    fun loadJavascriptUrl(url: String) {
        loadUrl(url, emptyMap(), true)
    }

    /**
     * If the view has no current URL, for example because the first load was skipped while
     * offline, the recorded URL and headers are loaded again. Otherwise the normal reload runs.
     * Nothing happens while offline.
     */
    override fun reload() {
        val networkConnected = networkConnectivityManager.isNetworkConnected()
        Log.debug("[PWV] loadUrl, super.loadUrl: nc=$networkConnected webviewUrl=${url}, requestedUrl=$requestedUrl, originalUrl: $originalUrl")
        if (networkConnected){
            if (url.isNullOrBlank()){
                Log.debug("[PWV] reload, super.loadUrl: nc=$networkConnected $requestedUrl, $requestedHeaders")
                // This path leaves isReloading as it was.
                super.loadUrl(requestedUrl, requestedHeaders)
            } else {
                Log.debug("[PWV] reload, super.reload nc=$networkConnected")
                isReloading = true
                super.reload()
            }
        } else {
            Log.debug("[PWV] reload, super.loadUrl: nc=$networkConnected Don't load anything")
        }
    }

}
