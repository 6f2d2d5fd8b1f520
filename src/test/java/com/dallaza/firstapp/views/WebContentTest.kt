/*
 * Drives PosseWebView and its clients inside a real FsdViewActivity and checks the analytics
 * events they record. Each view is injected by the app, then has its event recorder, viewed store
 * and network replaced with this test's, and its bridge interface added. Clients use message id m1
 * and read the inUse value at the moment they are built. Tests call WebViewClient callbacks and
 * bridge events by hand, then idle the main looper so work posted there is recorded before they
 * read the events.
 */
package com.dallaza.firstapp.views

import com.dallaza.firstapp.AppTestRunner
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.BridgeParsingException
import com.dallaza.firstapp.DTBridge
import com.dallaza.firstapp.FsdViewActivity
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.fake
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class WebContentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = RecordingEventUtils()
    /**
     * The viewed store is shared by the view and every client, and the last test reads it
     * directly.
     */
    private val viewed = PossePreferences(app, "viewed")
    /**
     * Read when client() builds its device, so changing it affects only clients built afterward.
     */
    private var inUse = true

    @Before
    fun config() {
        // dt.example is the only listed site; the redirect test relies on it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("mobile_posse_sites" to "dt.example"))
    }

    /** A PosseWebView injected by the app in an activity, with this test's events, viewed store and network. */
    private fun webView() = PosseWebView(Robolectric.buildActivity(FsdViewActivity::class.java).setup().get()).apply {
        eventUtils = events; viewedPreferences = viewed; networkConnectivityManager = NetworkConnectivityManager { true }
        // Registers the bridge on the view; the first test expects it under the JavaScript name
        // MP.
        addPosseInterface(LifecycleRegistry(ProcessLifecycleOwner.get()))
    }

    /**
     * The intent each client returns carries mid m1, the same value as the messageId set on the
     * client.
     */
    private val intent = Intent().putExtra("mid", "m1")

    private fun client(view: PosseWebView) = ContentWebViewClient({ intent }, "fsd", events, viewed,
        fake<CommonDevice>("inUse" to inUse, "isUrlTrackingEnabled" to false), PosseConfig).also {
        it.messageId = "m1"; view.webViewClient = it
    }

    private fun request(url: String) = fake<WebResourceRequest>("isForMainFrame" to true, "getUrl" to Uri.parse(url))

    @Test
    fun connectedViewLoadsTheUrlAndTheBridgeDomEventReportsSuccessThenRefresh() {
        val view = webView()
        // The object exposed to JavaScript must be the view's own bridge, so calls from the page
        // reach the same instance the test calls.
        assertSame(view.dtBridge, shadowOf(view).getJavascriptInterface("MP"))
        val client = client(view)
        view.loadUrl("javascript:alert(1)")
        view.loadUrl("https://a.example/")
        assertEquals("https://a.example/", shadowOf(view).lastLoadedUrl)
        client.onPageStarted(view, "https://a.example/", null)
        // onPageStarted injects a script that reports DOM_CONTENT_LOADED through the bridge. The
        // shadow only records the script, so the next line makes the bridge call by hand.
        assertTrue(shadowOf(view).lastEvaluatedJavascript.contains("window.MP.onEvent('DOM_CONTENT_LOADED', null)"))
        view.dtBridge!!.onEvent(DTBridge.DOM_CONTENT_LOADED, null)
        // The success event is recorded only once the main looper runs, which is why it is idled
        // before reading.
        ShadowLooper.idleMainLooper()
        val success = events.named("content_success").single()
        assertEquals(listOf("fsd", "https://a.example/", "m1", "standard"),
            listOf("source", "url", "mid", "type").map { success[it].asString })
        assertTrue(success.has("load_time"))

        // A reload followed by the same bridge event is expected to record exactly one
        // content_refresh.
        view.reload()
        view.dtBridge!!.onEvent(DTBridge.DOM_CONTENT_LOADED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(1, events.named("content_refresh").size)
    }

    @Test
    fun mainFrameErrorReportsFailureAndBlocksSuccess() {
        val view = webView()
        val client = client(view)
        client.onPageStarted(view, "https://a.example/", null)
        // A main-frame error records content_failure with the error code and mid. A DOM-loaded
        // call afterward must record no success for that page.
        client.onReceivedError(view, request("https://a.example/"), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        val failure = events.named("content_failure").single()
        assertEquals(WebViewClient.ERROR_HOST_LOOKUP, failure["error_code"].asInt)
        assertEquals("m1", failure["mid"].asString)
        client.onDomLoaded(view, "https://a.example/")
        assertTrue(events.named("content_success").isEmpty())
    }

    @Test
    fun bridgeSendsPageEventsWithTheirPayloadAndRejectsABadPayload() {
        val bridge = webView().dtBridge!!
        // A valid JSON payload is recorded under the event name. A malformed one records nothing,
        // and parseEvent rejects a JSON array with BridgeParsingException.
        bridge.onEvent("share", """{"target":"mail"}""")
        bridge.onEvent("share", "{bad")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("""{"target":"mail"}"""), events.named("share").map { it.toString() })
        assertThrows(BridgeParsingException::class.java) { bridge.parseEvent("share", "[1]") }
    }

    @Test
    fun anotherUrlThanTheStartedOneIsARedirectUnlessTheStartIsADtSite() {
        val redirects = mutableListOf<Boolean>()
        // The subclass records each isRedirect flag and returns false, so the test sees how the
        // base class decided.
        val client = object : EventWebViewClient("fsd", null, events, viewed, fake(), PosseConfig) {
            override val intent: Intent? = null
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String, isRedirect: Boolean): Boolean {
                redirects += isRedirect; return false
            }
        }
        val view = webView()
        // Suppresses the warning for the deprecated two-argument shouldOverrideUrlLoading called
        // below.
        @Suppress("DEPRECATION")
        for (start in listOf("https://a.example/", "https://dt.example/")) {
            // Each pass starts a page and then loads another URL. An ordinary start should make
            // that a redirect, while a start on the listed dt.example site should not.
            client.onPageStarted(view, start, null)
            client.shouldOverrideUrlLoading(view, "https://b.example/")
        }
        assertEquals(listOf(true, false), redirects)
    }

    @Test
    fun visibleContentIsMarkedViewedNowWhileInUseElseStored() {
        val view = webView()
        // While in use, the content is reported viewed right away as m1/fsd/false, and nothing is
        // stored.
        client(view).onPageCommitVisible(view, "https://a.example/")
        assertEquals(listOf("m1/fsd/false"), events.viewed)
        assertTrue(viewed.getAll().isEmpty())
        inUse = false
        // A new client is built after inUse is turned off. It stores the message id and source for
        // later instead of reporting them.
        client(view).onPageCommitVisible(view, "https://a.example/")
        assertEquals(mapOf("success_mid" to "m1", "source" to "fsd"), viewed.getAll())
    }
}
