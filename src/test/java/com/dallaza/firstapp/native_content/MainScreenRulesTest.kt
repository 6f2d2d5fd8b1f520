/*
 * Checks the view-model and link-routing rules behind the main screen without drawing any UI.
 * Setup loads Remote Config defaults with one listed site and two navigation items. It then builds
 * NativeContentActivityViewModel with a lambda that reads the mutable online field, keeps
 * navigationBarItems observed, and idles the main looper so the items are in place before any test
 * reads them. Tests then change route, current URL and network state through the view model, send
 * link events through routeWebLink, and feed URLs and error events straight to the web client and
 * the error mapper.
 */
package com.dallaza.firstapp.native_content

import com.dallaza.firstapp.AppTestRunner
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.native_content.bottom_bar.data.NavigationBarDataProvider
import com.dallaza.firstapp.native_content.screens.web_view.WebErrorEvent
import com.dallaza.firstapp.native_content.screens.web_view.WebLinkEvent
import com.dallaza.firstapp.native_content.screens.web_view.WebLinkType
import com.dallaza.firstapp.native_content.screens.web_view.WebScreenEventClient
import com.dallaza.firstapp.native_content.screens.web_view.WebViewContentVm
import com.dallaza.firstapp.native_content.screens.web_view.routeWebLink
import com.dallaza.firstapp.native_content.screens.web_view.toReason
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.fake
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dallaza.firstapp.utils.BarConfigProviderImpl
import com.dallaza.firstapp.utils.TopBarMode
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.welsavel.softbox.common.Reason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class MainScreenRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The view model reads this through its lambda each time it asks, so flipping it mid-test
     * changes the answer without rebuilding anything.
     */
    private var online = true
    private lateinit var viewModel: NativeContentActivityViewModel

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        // news.example is the only listed site. tab_read is a READ tab with an empty URL, and
        // tab_web is a WEB_PAGE tab that points at that site.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "mobile_posse_sites" to "news.example;",
            NavigationBarDataProvider.NAVIGATION_BAR_ITEMS to """[
                {"route":"tab_read","icon":"ic_bottom_bar_read","labels":{"en":"Read"},"url":"","template":"READ"},
                {"route":"tab_web","icon":"ic_bottom_bar_play","labels":{"en":"Web"},"url":"https://news.example/","template":"WEB_PAGE"}]"""))
        viewModel = NativeContentActivityViewModel(context, NavigationBarDataProvider(PosseConfig, Gson()),
            BarConfigProviderImpl(PosseConfig)) { online }
        // An empty observer keeps the LiveData active so it loads the items from config. The idle
        // call that follows lets that work run before the test body starts.
        viewModel.navigationBarItems.observeForever(Observer { })
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun topAndBottomBarFollowTheRouteThenItsUrlThenTheNetwork() {
        // Settings routes have fixed bars with no bottom bar: settings gets the back variant with
        // the secret page, and licenses gets a plain back bar.
        assertEquals(TopBarMode.BACK_WITH_SECRET_PAGE to false, viewModel.getTopBarAndBottomBar(NavRoutes.NAV_ROUTE_SETTINGS))
        assertEquals(TopBarMode.BACK to false, viewModel.getTopBarAndBottomBar(NavRoutes.NAV_ROUTE_SETTINGS_LICENSES))
        assertEquals(TopBarMode.REGULAR to true, viewModel.getTopBarAndBottomBar("tab_read"))
        // A web tab whose current URL has not been set yet returns null rather than a bar choice.
        assertNull(viewModel.getTopBarAndBottomBar("tab_web"))
        viewModel.setCurrentUrl("tab_web", "https://news.example/a")
        // A URL on the listed site keeps the regular tab bars. The off-site URL set next switches
        // the tab to a back bar with no bottom bar.
        assertEquals(TopBarMode.REGULAR to true, viewModel.getTopBarAndBottomBar("tab_web"))
        viewModel.setCurrentUrl("tab_web", "https://elsewhere.example/")
        assertEquals(TopBarMode.BACK to false, viewModel.getTopBarAndBottomBar("tab_web"))
        // With the network gone, a child_webview route gets the regular top bar but no bottom bar.
        online = false
        assertEquals(TopBarMode.REGULAR to false, viewModel.getTopBarAndBottomBar("child_webview/x"))
    }

    @Test
    fun linksAreRoutedByTheirType() {
        // A bare controller needs ComposeNavigator before composable destinations can be declared.
        // It starts on tab_web and also knows the interests route, which the Interests link
        // navigates to.
        val nav = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "tab_web") {
                composable("tab_web") {}
                composable(NavRoutes.TAB_ROUTE_INTERESTS) {}
            }
        }
        // After an OffSite link, tab_web's bars match those seen for an off-site URL in the
        // previous test.
        routeWebLink(context, nav, viewModel, "tab_web", WebLinkEvent("https://elsewhere.example/", WebLinkType.OffSite))
        assertEquals(TopBarMode.BACK to false, viewModel.getTopBarAndBottomBar("tab_web"))
        // A StartIntent link starts an activity with the event's action. The shadow context
        // records it instead of launching it, and nextStartedActivity reads it back.
        routeWebLink(context, nav, viewModel, "tab_web", WebLinkEvent("tel:123", WebLinkType.StartIntent, action = Intent.ACTION_DIAL))
        assertEquals(Intent.ACTION_DIAL, shadowOf(context).nextStartedActivity.action)
        // An Interests link moves the controller to the interests route.
        routeWebLink(context, nav, viewModel, "tab_web", WebLinkEvent("https://news.example/interests", WebLinkType.Interests))
        assertEquals(NavRoutes.TAB_ROUTE_INTERESTS, nav.currentDestination?.route)
    }

    @Test
    fun webScreenTellsInterestsLinksFromLinksOffTheSites() {
        val links = mutableListOf<WebLinkType>()
        // The link callback collects each reported link type, so the test can check both which
        // URLs were reported and in what order.
        val client = WebScreenEventClient(WebViewContentVm(fake(), fake(), NetworkConnectivityManager { true }), SwipeRefreshLayout(context),
            "Web", 0, "tab", { links += it.type }, {}, RecordingEventUtils(), PossePreferences(context, "viewed"), fake(), PosseConfig,
            UrlTemplateUtils(), fake("isHandledByExternalApp" to false))
        // The interests path on the listed site is overridden (true), and the off-site URL is not
        // (false). Both are still reported to the callback in call order.
        assertTrue(client.shouldOverrideUrlLoading(WebView(context), "https://news.example/interests/local", false))
        assertFalse(client.shouldOverrideUrlLoading(WebView(context), "https://elsewhere.example/", false))
        assertEquals(listOf(WebLinkType.Interests, WebLinkType.OffSite), links)
    }

    @Test
    fun mainFrameErrorsMapToTheirReason() {
        // Different net:: errors can share a reason: both ERR_TIMED_OUT with ERROR_TIMEOUT and
        // ERR_CONNECTION_ABORTED with ERROR_CONNECT map to NetworkTimeout.
        assertEquals(Reason.NoConnectivity, WebErrorEvent("net::ERR_INTERNET_DISCONNECTED", WebViewClient.ERROR_HOST_LOOKUP).toReason())
        assertEquals(Reason.NetworkTimeout, WebErrorEvent("net::ERR_TIMED_OUT", WebViewClient.ERROR_TIMEOUT).toReason())
        assertEquals(Reason.NetworkTimeout, WebErrorEvent("net::ERR_CONNECTION_ABORTED", WebViewClient.ERROR_CONNECT).toReason())
    }
}
