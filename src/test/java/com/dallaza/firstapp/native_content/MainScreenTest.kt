/*
 * Renders main-screen composables in a FragmentActivity under a Compose test rule and checks what
 * the user sees and what the web view loads. The rule chain registers FragmentActivity with the
 * shadow package manager before the compose rule starts it. Setup fills Remote Config, builds the
 * view model over the mutable online flag, and idles the looper so the navigation items are ready.
 * For web screens, webHost supplies a context from which Hilt obtains a hand-built view component,
 * so PosseWebView receives field values chosen here. Tests then drive errors, clicks, navigation
 * and network changes, and read the screen through text and content-description matchers.
 */
package com.dallaza.firstapp.native_content

import com.dallaza.firstapp.AppTestRunner
import android.content.ComponentName
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dallaza.firstapp.OverlayPermissionVerifierImpl
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.fake
import com.dallaza.firstapp.native_content.base.ScreenVm
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem
import com.dallaza.firstapp.native_content.bottom_bar.data.NavigationBarDataProvider
import com.dallaza.firstapp.native_content.screens.watch.presentation.WatchContentScreen
import com.dallaza.firstapp.native_content.screens.web_view.WebScreen
import com.dallaza.firstapp.native_content.screens.web_view.WebScreenEventClient
import com.dallaza.firstapp.native_content.screens.web_view.WebScreenEventClientFactory
import com.dallaza.firstapp.native_content.screens.web_view.WebViewContentVm
import com.dallaza.firstapp.native_content.topbar.AppTopBar
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.untouched
import com.dallaza.firstapp.utils.BarConfigProviderImpl
import com.dallaza.firstapp.views.PosseWebView
import com.dallaza.firstapp.views.PosseWebView_GeneratedInjector
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class MainScreenTest {
    /**
     * Not annotated as a rule itself. It takes part only through the chain below, so the activity
     * registration in the outer rule happens before this rule's statement launches the activity.
     */
    val rule = createAndroidComposeRule<FragmentActivity>()

    /** The host activity of the composables, which the app's manifest does not declare. */
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ ->
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Registered only if it is not already present, so a second registration in the same run
        // is skipped.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, FragmentActivity::class.java))
        // The statement is returned unchanged, so the registration runs once when the chain is
        // applied and wraps nothing around the test itself.
        base
    }.around(rule)
    /**
     * A getter rather than a stored value, so the activity is looked up when it is used, after the
     * rule has launched it. Reading it during construction would be too early.
     */
    private val app get() = rule.activity.application
    /**
     * The view model, the injected NetworkConnectivityManager and ScreenVm all read this through
     * lambdas, so a change takes effect on their next query.
     */
    private var online = true
    /**
     * Shared by the injected web view and the client factory, so both record into the same
     * instance.
     */
    private val events = RecordingEventUtils()
    private lateinit var viewModel: NativeContentActivityViewModel

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(app)
        // Defaults shared by all tests: schedule and overlay-prompt values, plus a single tab_read
        // item with no URL and no icon.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "content_schedule" to "7", "morning_moments" to "7", "prompt_for_overlay_permissions" to "true",
            NavigationBarDataProvider.NAVIGATION_BAR_ITEMS to """[{"route":"tab_read","icon":"","labels":{"en":"Read"},"url":"","template":"READ"}]"""))
        viewModel = NativeContentActivityViewModel(app, NavigationBarDataProvider(PosseConfig, Gson()), BarConfigProviderImpl(PosseConfig)) { online }
        viewModel.navigationBarItems.observeForever(Observer { })
        ShadowLooper.idleMainLooper()
    }

    /** A context whose Hilt view component injects PosseWebView with plain parts. */
    private val webHost by lazy {
        // One object acts both as the view component and as the injector Hilt casts it to.
        // injectPosseWebView sets every injected field of the view by hand.
        val injector = object : ViewComponent, PosseWebView_GeneratedInjector {
            override fun injectPosseWebView(view: PosseWebView) {
                // The event recorder and the viewed store are this test's own, and the network
                // manager below reads the online field.
                view.gson = Gson(); view.emailUtils = fake(); view.eventUtils = events; view.tos = fake()
                view.cacheData = fake(); view.utmSourceProvider = untouched(); view.device = fake(); view.location = fake()
                view.viewedPreferences = PossePreferences(app, "viewed"); view.firebaseCrashlytics = untouched()
                view.personalizationManager = fake(); view.navigationBarDataProvider = untouched()
                view.urlTemplateUtils = UrlTemplateUtils(); view.networkConnectivityManager = NetworkConnectivityManager { online }
            }
        }
        // The builder ignores the view it is given and always builds the same injector.
        val builder = object : ViewComponentBuilder {
            override fun view(view: View) = this
            override fun build() = injector
        }
        // Wrapping the activity keeps its resources and theme, while generatedComponent gives Hilt
        // the entry point that exposes the builder above.
        object : ContextWrapper(rule.activity), GeneratedComponentManager<Any> {
            override fun generatedComponent(): Any = object : ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
                override fun viewComponentBuilder() = builder
            }
        }
    }

    @Test
    fun webScreenLoadsItsUrlShowsAMainFrameErrorAndItsRetryReloads() {
        // Holds the client the factory builds, so the test can call WebViewClient callbacks on it
        // directly. It is assigned only once WebScreen has asked the factory for a client.
        lateinit var client: WebScreenEventClient
        val factory = object : WebScreenEventClientFactory {
            override fun create(viewModel: WebViewContentVm, swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout,
                bottomBarLabel: String, bottomBarIndex: Int?, source: String,
                onLinkClicked: (com.dallaza.firstapp.native_content.screens.web_view.WebLinkEvent) -> Unit,
                onReceivedError: (com.dallaza.firstapp.native_content.screens.web_view.WebErrorEvent) -> Unit,
            ) = WebScreenEventClient(viewModel, swipeRefreshLayout, bottomBarLabel, bottomBarIndex, source, onLinkClicked,
                onReceivedError, events, PossePreferences(app, "viewed"), fake(), PosseConfig, UrlTemplateUtils(), fake()).also { client = it }
        }
        // The web view model is built over the capturing factory, with a network check that always
        // reports connected.
        val web = WebViewContentVm(factory, fake(), NetworkConnectivityManager { true })
        rule.setContent {
            CompositionLocalProvider(LocalContext provides webHost) {
                // Inside webHost, the PosseWebView that WebScreen creates is injected by the
                // hand-built component rather than the app's.
                WebScreen("https://a.example/", "tab_web", web, viewModel, NavHostController(app), "Web", 0, "tab")
            }
        }
        rule.waitForIdle()
        // The web view is expected to be the only PosseWebView among the children of the
        // swipe-refresh layout the client was given.
        val view = client.swipeRefreshLayout.children.filterIsInstance<PosseWebView>().single()
        assertEquals("https://a.example/", shadowOf(view).lastLoadedUrl)
        // Loading is still true after the URL is loaded. It should clear only when
        // onPageCommitVisible is called later.
        assertTrue(web.isLoading.value)
        // A main-frame request for the page's own URL, so the error counts as the page failing
        // rather than one of its resources failing.
        val request = fake<WebResourceRequest>("isForMainFrame" to true, "getUrl" to Uri.parse("https://a.example/"))
        // The error callback runs on the UI thread, and the screen then shows the no-network
        // message.
        rule.runOnUiThread {
            client.onReceivedError(view, request, object : WebResourceError() {
                override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
                override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
            })
        }
        rule.onNodeWithText("No network connection").assertExists()
        // Clicking Try again should clear the error and restart loading. Committing the page as
        // visible then ends loading.
        rule.onNodeWithText("Try again").performClick()
        rule.onNodeWithText("No network connection").assertDoesNotExist()
        assertTrue(web.isLoading.value)
        rule.runOnUiThread { client.onPageCommitVisible(view, "https://a.example/") }
        assertFalse(web.isLoading.value)
    }

    @Test
    fun theSettingsBackActionReturns() {
        // lateinit because the controller is created inside composition by rememberNavController.
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, "tab_read") {
                composable("tab_read") {}
                composable(NavRoutes.NAV_ROUTE_SETTINGS) {}
                composable(NavRoutes.TAB_ROUTE_INTERESTS) {}
            }
            AppTopBar(nav, viewModel, rule.activity.onBackPressedDispatcher, TopAppBarDefaults.pinnedScrollBehavior(),
                untouched(), rule.activity.supportFragmentManager, mutableStateOf(false)) {}
        }
        // The controller navigates, and the view model is told the same route. The bar is then
        // expected to show the Settings title, and its Back action to pop the controller back to
        // tab_read.
        rule.runOnUiThread { nav.navigate(NavRoutes.NAV_ROUTE_SETTINGS); viewModel.updateCurrentRoute(NavRoutes.NAV_ROUTE_SETTINGS) }
        rule.onNodeWithText("Settings").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals("tab_read", nav.currentDestination?.route)
    }

    @Test
    fun watchTabShowsItsItemsOnceOnlineAndAnErrorBefore() {
        // Set before ScreenVm is built and the screen is first drawn, so the first load sees no
        // network and shows the error.
        online = false
        val screenVm = ScreenVm(PosseConfig, Gson()) { online }
        // The screen's own content config with enable set to true; copy keeps every other field.
        val config = screenVm.contentConfig.copy(enable = true)
        // A single WEB_PAGE item whose English label, Clips, is what the test looks for once
        // loading succeeds.
        val item = NavigationItem("watch_a", "", mapOf("en" to "Clips"), "https://a.example/v", NativeContentTemplate.WEB_PAGE, emptyList())
        rule.setContent { WatchContentScreen(config, listOf(item), screenVm, "Watch", 1, TopAppBarDefaults.pinnedScrollBehavior()) }
        rule.onNodeWithText("No network connection").assertExists()
        // Network comes back; pressing Try again should now load the item and show its label.
        online = true
        rule.onNodeWithText("Try again").performClick()
        rule.onNodeWithText("Clips").assertExists()
    }

    @Test
    fun overlayPermissionIsAskedOnlyWhenScheduledNotGoAndNotGranted() {
        // Builds a fresh verifier for each case, passing go as the getAndroidGo value and granted
        // as the isOverlayPermAccepted value.
        fun verifier(go: Boolean?, granted: Boolean) = OverlayPermissionVerifierImpl(app, fake("getAndroidGo" to go), PosseConfig,
            fake("isOverlayPermAccepted" to granted)).shouldRequestOverlayPermission()
        // Permission is requested only when Go is not reported and permission is not accepted. A
        // Go device or an accepted permission both answer false.
        assertTrue(verifier(null, false))
        assertFalse(verifier(true, false))
        assertFalse(verifier(false, true))
    }
}
