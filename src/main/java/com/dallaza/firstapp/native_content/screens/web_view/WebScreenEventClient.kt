/*
 * Routes WebView page events and navigation decisions for a web content screen to the hosting UI
 * and to analytics. The inherited EventWebViewClient receives the source, the refresh layout and
 * the shared helpers. This subclass reports page starts and link decisions through onLinkClicked,
 * and reports selected main-frame network errors through onReceivedError. It also tells the view
 * model when a page becomes visible, so the view model can update the UI and log a page view.
 * Instances come from WebScreenEventClientFactory, which passes in the per-screen arguments while
 * injection supplies the rest.
 */
package com.dallaza.firstapp.native_content.screens.web_view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dallaza.firstapp.di.ViewedPreferences
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.utils.ExternalAppUtils
import com.dallaza.firstapp.views.EventWebViewClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.regex.Pattern

/**
 * The assisted parameters differ per screen and arrive through the factory. The two String
 * parameters carry named qualifiers because Dagger needs distinct names to tell same-typed
 * assisted parameters apart.
 */
class WebScreenEventClient @AssistedInject constructor(
    @Assisted val viewModel: WebViewContentVm,
    @Assisted val swipeRefreshLayout: SwipeRefreshLayout,
    @Assisted("bottomBarLabel") val bottomBarLabel: String,
    @Assisted val bottomBarIndex: Int?,
    @Assisted("source") val source: String,
    @Assisted val onLinkClicked: (link: WebLinkEvent) -> Unit,
    @Assisted val onReceivedError: (error: WebErrorEvent) -> Unit,
    private val eventUtils: EventUtils,
    @ViewedPreferences viewedPreferences: PossePreferences,
    device: CommonDevice,
    private val posseConfigHolder: PosseConfigHolder,
    private val urlTemplateUtils: UrlTemplateUtils,
    private val externalAppUtils: ExternalAppUtils,
) : EventWebViewClient(
    source,
    swipeRefreshLayout,
    eventUtils,
    viewedPreferences,
    device,
    posseConfigHolder
) {

    override val intent: Intent? = null

    override fun onPageCommitVisible(view: WebView?, url: String) {
        super.onPageCommitVisible(view, url)
        Log.debug("[WV] onPageCommitVisible url = $url")
        // The page view is counted when a committed page becomes visible, so each
        // onPageCommitVisible call yields one page-view event.
        viewModel.updateUiForWebViewPageVisible()
        sendPageViewEvent(url)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        Log.debug("[WV] onPageFinished url = $url")
        swipeRefreshLayout.requestLayout()
    }

    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        Log.debug("[WV] onPageStarted url = $url")
        // Every page load that starts is reported as a PageLoad event, including loads this client
        // lets the WebView handle after shouldOverrideUrlLoading returns false.
        onLinkClicked(WebLinkEvent(url, WebLinkType.PageLoad))
    }

    /**
     * Returning true stops the WebView from loading the url and leaves it to the caller through
     * onLinkClicked; returning false lets the WebView load it. Checks run in order: store hosts,
     * the market scheme, non-web schemes, redirects, interests paths, fotoscapes pages, DT sites,
     * external apps, then all other links.
     */
    override fun shouldOverrideUrlLoading(
        webView: WebView, url: String, isRedirect: Boolean
    ): Boolean {
        Log.debug("[WV] shouldOverrideUrlLoading url = $url")

        // Used as the origin url in navigation events, set to "#unknown" when the WebView reports
        // no original url.
        val originalUrl = webView.originalUrl ?: "#unknown"
        val uri = Uri.parse(url)

        // Handle empty URLs
        if (url.isEmpty()) {
            // An empty url is left to the WebView, and no event is sent.
            return false
        }

        val parsedUri = Uri.parse(url)
        val host = parsedUri.host
        val scheme = parsedUri.scheme

        // Handle Google Play Store links
        if ((url.startsWith("http:") || url.startsWith("https:")) && ("play.google.com".equals(
                host, ignoreCase = true
            ) || "market.android.com".equals(host, ignoreCase = true))
        ) {
            onLinkClicked(WebLinkEvent(url, WebLinkType.StartIntent, action = Intent.ACTION_VIEW))
            Log.debug("[WV] shouldOverrideUrlLoading returning true for google play interception")
            return true
        }

        // Handle market scheme URLs
        if ("market".equals(scheme, ignoreCase = true)) {
            onLinkClicked(WebLinkEvent(url, WebLinkType.StartIntent, action = Intent.ACTION_VIEW))
            Log.debug("[WV] shouldOverrideUrlLoading returning true for google play interception")
            return true
        }

        // Handle special URI schemes
        when {
            url.startsWith("tel:") -> {
                // tel: links open the dialer through ACTION_DIAL, and mailto: links use
                // ACTION_SENDTO.
                onLinkClicked(WebLinkEvent(url, type = WebLinkType.StartIntent, action = Intent.ACTION_DIAL))
                return true
            }
            url.startsWith("mailto:") -> {
                onLinkClicked(WebLinkEvent(url, type = WebLinkType.StartIntent, action = Intent.ACTION_SENDTO))
                return true
            }
            url.isNotEmpty() && url.startsWith("intent://") -> {
                onLinkClicked(WebLinkEvent(url, type = WebLinkType.StartIntent, action = Intent.ACTION_VIEW))
                return true
            }
            // Any other scheme, such as sms: or a custom app scheme, is sent out as a VIEW intent.
            // Past this when block, only http and https urls remain.
            url.isNotEmpty() && !url.startsWith("http://") && !url.startsWith("https://") -> {
                onLinkClicked(WebLinkEvent(url, type = WebLinkType.StartIntent, action = Intent.ACTION_VIEW))
                return true
            }
        }

        // Handle redirects
        if (isRedirect) {
            // Redirects load in place with no event, so the checks below see only navigations that
            // are not redirects.
            return false
        }

        // Handle interests links
        if (uri.path.orEmpty().startsWith("/interests", ignoreCase = true)) {
            // Matching uses the path prefix on any host and ignores case, so /Interests/foo counts
            // and so does /interestsfeed.
            onLinkClicked(WebLinkEvent(url, type = WebLinkType.Interests))
            return true
        }

        // Handle fotoscapes.com links
        if (url.matches(Regex("^https://fotoscapes\\.com/lookbook/([a-zA-Z0-9-]+)/.*$"))) {
            val pattern = Pattern.compile("^https://fotoscapes\\.com/lookbook/([a-zA-Z0-9-]+)/.*$")
            val matcher = pattern.matcher(url)
            if (matcher.matches()) {
                val galleryId = matcher.group(1)
                val galleryUrl = "https://fotoscapes.com/lookbook/$galleryId"
                onLinkClicked(WebLinkEvent(galleryUrl, WebLinkType.Gallery, galleryId))
            }
            return false
        } else if (url.matches(Regex("^https://fotoscapes\\.com/stories/([a-zA-Z0-9-]+)/.*$"))) {
            val pattern = Pattern.compile("^https://fotoscapes\\.com/stories/([a-zA-Z0-9-]+)/.*$")
            val matcher = pattern.matcher(url)
            if (matcher.matches()) {
                val articleId = matcher.group(1)
                // A story event carries the full url and the id, and the WebView also loads the
                // page.
                onLinkClicked(WebLinkEvent(url, WebLinkType.Article, articleId))
            }
            return false
        } else {
            // Handle DT site links
            if (posseConfigHolder.isDTSite(url)) {
                // DT site links are logged under the "dt" category and reported as Internal, and
                // the WebView keeps loading them.
                eventUtils.sendNavigationEvent(source, originalUrl, "dt", url)
                onLinkClicked(WebLinkEvent(url, WebLinkType.Internal))
                return false
            }

            // Handle third-party app links
            if (externalAppUtils.isHandledByExternalApp(url)) {
                Log.debug("[WV] URL is handled by an external app. Intercepting.")

                eventUtils.sendNavigationEvent(source, originalUrl, "third-party-app", url)
                // Unlike the scheme cases above, this StartIntent event carries no action.
                onLinkClicked(WebLinkEvent(url, type = WebLinkType.StartIntent))
                return true
            }

            // Handle other third-party links
            if (url.isNotEmpty()) {
                eventUtils.sendNavigationEvent(source, originalUrl, "third-party", url)
                // The OffSite event is sent only when the inherited checkPossiblyEmpty returns
                // false. The navigation event and the load in the WebView happen either way.
                if (!checkPossiblyEmpty(originalUrl, url)) {
                    onLinkClicked(WebLinkEvent(url, WebLinkType.OffSite))
                }
                return false
            }
        }
        return false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // An error is forwarded only when its description contains a listed code and the request
        // is for the main frame, so failed subresources such as images don't reach the screen's
        // error handling.
        if (ERROR_DESCRIPTIONS_TO_HANDLE.any { error.description.contains(it) }) {
            if (request.isForMainFrame) {
                onReceivedError(
                    WebErrorEvent(
                        error.description?.toString() ?: "Unknown Error",
                        error.errorCode
                    )
                )
            }
        }
    }

    fun sendPageViewEvent(url: String) {
        // Passes the bottom bar index and label so the view model can attribute the page view to
        // this screen's tab.
        viewModel.sendPageViewEvent(
            url, bottomBarIndex, bottomBarLabel
        )
    }

    companion object {
        /**
         * These substrings are matched against WebResourceError descriptions; errors without one
         * of them get only the base class's handling.
         */
        val ERROR_DESCRIPTIONS_TO_HANDLE = listOf(
            "ERR_INTERNET_DISCONNECTED",
            "ERR_CONNECTION_ABORTED",
            "ERR_TIMED_OUT"
        )
    }
}
