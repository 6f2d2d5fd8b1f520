/*
 * Hosts the Compose screens and handles the intents that open them. Every intent, whether from
 * onCreate or onNewIntent, passes through handleIntent. That method reports the open, records the
 * launch source, cancels the notification it came from, may ask the launcher to pin a widget, and
 * hands any url to NativeContentActivityViewModel. The Compose tree waits for the view model's tab
 * list and then builds a Scaffold whose NavHost holds one destination per tab plus the web,
 * settings and license routes. Its extraUrl flow drives navigation to the fsd web page. onResume
 * shows the overlay-permission dialog when the verifier calls for it and the view model has not
 * suppressed it.
 */
package com.dallaza.firstapp

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dallaza.firstapp.fragment.OverlayPermissionDialogFrag
import com.dallaza.firstapp.native_content.DarkCustomColorsPalette
import com.dallaza.firstapp.native_content.LightCustomColorsPalette
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.NativeContentActivityViewModel
import com.dallaza.firstapp.native_content.NativeContentTemplate
import com.dallaza.firstapp.native_content.NavRoutes
import com.dallaza.firstapp.native_content.base.ScreenVm
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem
import com.dallaza.firstapp.native_content.bottom_bar.ui.BottomNavAppBar
import com.dallaza.firstapp.native_content.screens.settings.license.AdditionalLicenses
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseScreen
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseViewModel
import com.dallaza.firstapp.native_content.screens.state.loading.LoadingScreen
import com.dallaza.firstapp.native_content.screens.watch.presentation.WatchContentScreen
import com.dallaza.firstapp.native_content.screens.web_view.WebScreen
import com.dallaza.firstapp.native_content.screens.web_view.WebViewContentVm
import com.dallaza.firstapp.native_content.topbar.AppTopBar
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.viewmodels.OverlayPermissionViewModel
import com.dallaza.firstapp.views.SecretPage
import com.dallaza.firstapp.widgets.essentials.WidgetsClazzProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull

/**
 * The Compose host of the native content: the top and bottom bars over a NavHost of the bottom bar
 * tabs, the web pages and the settings pages. The intent's "url" extra opens that page.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var secretPage: SecretPage
    @Inject lateinit var overlayPermissionVerifier: OverlayPermissionVerifier
    @Inject lateinit var eventUtils: EventUtils
    @Inject lateinit var launchSourceDataProvider: LaunchSourceDataProvider
    @Inject lateinit var widgetsClazzProvider: WidgetsClazzProvider

    /**
     * Activity-scoped view models shared by all destinations; per-destination ones come from
     * entryViewModel.
     */
    private val viewModel by viewModels<NativeContentActivityViewModel>()
    private val licenseViewModel by viewModels<LicenseViewModel>()
    private val overlayPermissionViewModel by viewModels<OverlayPermissionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the open is reported and any url is in the view model before
        // the first composition.
        handleIntent(intent)
        // With the activity as owner, the listener is delivered only while it is at least started
        // and is removed when it is destroyed.
        supportFragmentManager.setFragmentResultListener(OverlayPermissionDialogFrag.REQUEST_KEY, this) { _, _ ->
            Log.debug("[MAIN] overlay permission dialog closed")
        }
        setContent { NativeContent() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent matters because later reads of intent, such as the fsd route's source and mid,
        // must see the newest intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, including on return from another screen or from system
        // settings.
        if (!overlayPermissionViewModel.suppressOverlayPermissionDialog &&
            overlayPermissionVerifier.shouldRequestOverlayPermission()
        ) {
            OverlayPermissionDialogFrag.newInstance().show(supportFragmentManager, OVERLAY_PERMISSION_TAG)
        }
    }

    /** What the senders put on the intent: open attribution, launch source, the notification it came from, the widget prompt and the url. */
    private fun handleIntent(intent: Intent) {
        eventUtils.sendOpenEvent(intent)
        launchSourceDataProvider.setLaunchSourceFromIntent(intent)
        @Suppress("DEPRECATION")
        Log.debug("[MAIN] from widget icon=${intent.getBooleanExtra(EXTRA_FROM_WIDGET_ICON, false)}, " +
            "widget article=${intent.extras?.get(EXTRA_WIDGET_ARTICLE_KEY)}")
        // 0 is the default and means no notification; a nonzero id cancels the notification that
        // opened the app.
        intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0).takeIf { it != 0 }?.let { NotificationManagerCompat.from(this).cancel(it) }
        if (intent.getBooleanExtra(EXTRA_ADD_WIDGET_PROMPT, false)) {
            val manager = AppWidgetManager.getInstance(this)
            // Only the first provider class is offered; with no class, or a launcher that can't
            // pin, the extra does nothing.
            val widget = widgetsClazzProvider.getWidgetClasses().firstOrNull()
            if (widget != null && manager.isRequestPinAppWidgetSupported) {
                // With null extras and a null callback, the launcher runs its own confirmation and
                // nothing comes back to the app.
                manager.requestPinAppWidget(ComponentName(this, widget), null, null)
            }
        }
        // Null when the extra is absent; the extraUrl collector in NativeContentScaffold skips
        // null values.
        viewModel.updateExtraUrl(intent.getStringExtra(EXTRA_URL))
    }

    @Composable
    private fun NativeContent() {
        val darkMode = remember { mutableStateOf(false) }
        // The same state is handed to the top bar, but every recomposition here writes the system
        // setting back into it.
        darkMode.value = isSystemInDarkTheme()
        val palette = if (darkMode.value) DarkCustomColorsPalette else LightCustomColorsPalette
        MaterialTheme(colorScheme = if (darkMode.value) darkColorScheme() else lightColorScheme()) {
            CompositionLocalProvider(LocalCustomColorsPalette provides palette) {
                // The tabs arrive once from the config; the NavHost starts on the first one.
                val tabs = viewModel.navigationBarItems.observeAsState().value
                // LoadingScreen shows until the first tab list arrives; an empty list still builds
                // the scaffold.
                if (tabs == null) LoadingScreen() else NativeContentScaffold(tabs, darkMode)
            }
        }
    }

    @Composable
    private fun NativeContentScaffold(tabs: List<NavigationItem>, darkMode: androidx.compose.runtime.MutableState<Boolean>) {
        val navController = rememberNavController()
        // Pinned: the top bar stays in place while the content reports its scrolling through
        // nestedScroll.
        val behavior = TopAppBarDefaults.pinnedScrollBehavior()
        val showBottomBar by viewModel.showBottomBar.observeAsState(false)
        // Remembered without a key, so the initial choice is made once from the first tab list.
        val selectedTab = remember { mutableStateOf(tabs.firstOrNull()) }
        LaunchedEffect(navController) {
            // On each destination change, a route that belongs to a tab selects that tab; other
            // routes leave the selection unchanged but are still passed to the view model.
            navController.currentBackStackEntryFlow.collect { entry ->
                val route = entry.destination.route ?: return@collect
                tabs.find { it.route == route }?.let { selectedTab.value = it }
                viewModel.updateCurrentRoute(route)
            }
        }
        LaunchedEffect(navController) {
            // Each non-null url opens the fsd page with the url encoded into the path, so slashes
            // don't split the route; for example "a b/c" becomes "a%20b%2Fc".
            viewModel.extraUrl.filterNotNull().collect { url ->
                navController.navigate("${NavRoutes.NAV_ROUTE_FSD_WEBVIEW_BASE}/${Uri.encode(url)}") { launchSingleTop = true }
                // Set back to null once handled; filterNotNull means that reset doesn't navigate
                // again.
                viewModel.updateExtraUrl(null)
            }
        }
        Scaffold(
            modifier = Modifier.nestedScroll(behavior.nestedScrollConnection),
            topBar = {
                AppTopBar(navController, viewModel, onBackPressedDispatcher, behavior, secretPage, supportFragmentManager, darkMode) {
                    // Returns to the first tab and pops the stack up to and including its older
                    // entry, so only one copy of it remains; with no tabs it does nothing.
                    tabs.firstOrNull()?.let { navController.navigate(it.route) { popUpTo(it.route) { inclusive = true } } }
                }
            },
            bottomBar = {
                val tab = selectedTab.value
                if (showBottomBar && tab != null) {
                    // A tap updates selectedTab directly; navigation also updates it through the
                    // back-stack collector.
                    BottomNavAppBar(tab, navController, tabs) { selectedTab.value = it }
                }
            }
        ) { padding ->
            NativeContentNavHost(navController, tabs, behavior, Modifier.padding(padding))
        }
    }

    @Composable
    private fun NativeContentNavHost(
        navController: NavHostController,
        tabs: List<NavigationItem>,
        behavior: TopAppBarScrollBehavior,
        modifier: Modifier
    ) {
        // With no tabs, the licenses page becomes the start destination, so the graph always has
        // one.
        NavHost(navController, tabs.firstOrNull()?.route ?: NavRoutes.NAV_ROUTE_SETTINGS_LICENSES, modifier) {
            // index is the tab's position, passed to the screens along with its name.
            tabs.forEachIndexed { index, tab ->
                composable(tab.route) { entry ->
                    when (tab.template) {
                        // A web tab loads the tab's configured url with the "tab" source.
                        NativeContentTemplate.WEB_PAGE -> Web(entry, navController, tab.url, tab.name, index, SOURCE_TAB)
                        NativeContentTemplate.WATCH -> {
                            // One ScreenVm per tab entry, held in that entry's store, so it lasts
                            // as long as the entry.
                            val screenVm = entryViewModel<ScreenVm>(entry)
                            WatchContentScreen(screenVm.contentConfig, tab.children.orEmpty(), screenVm, tab.name, index, behavior)
                        }
                        else -> ComposableSingletonsMainActivityKt.emptyDestination(this, entry, currentComposer, 0)
                    }
                }
            }
            // The interests route is registered so navigating to it doesn't throw for an unknown
            // route, but it shows an empty destination.
            composable(NavRoutes.TAB_ROUTE_INTERESTS) { ComposableSingletonsMainActivityKt.emptyDestination(this, it, currentComposer, 0) }
            // The source comes from the intent's EXTRA_SOURCE as it is when the graph is built,
            // with "fsd" when that extra is absent.
            webRoute(NavRoutes.NAV_ROUTE_FSD_WEBVIEW, navController, intent.getStringExtra(ApplicationConstants.EXTRA_SOURCE) ?: SOURCE_FSD)
            webRoute(NavRoutes.NAV_ROUTE_CHILD_WEBVIEW, navController, SOURCE_CHILD)
            webRoute(NavRoutes.NAV_ROUTE_SETTINGS_WEBVIEW, navController, SOURCE_SETTINGS)
            composable(NavRoutes.NAV_ROUTE_SETTINGS) {
                // The view-based settings are the settings screen.
                LaunchedEffect(it) {
                    // LaunchedEffect keyed on the entry runs once per visit; popping the route
                    // means back from SettingsActivity lands on the page below it.
                    startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
                    navController.popBackStack()
                }
            }
            composable(NavRoutes.NAV_ROUTE_SETTINGS_LICENSES) {
                // All three license routes use the one activity-scoped LicenseViewModel.
                LicenseScreen(licenseViewModel, navController, supportFragmentManager)
            }
            composable(NavRoutes.NAV_ROUTE_SETTINGS_ADDITIONAL_LICENSES) {
                AdditionalLicenses.Screen(licenseViewModel, navController)
            }
            composable(NavRoutes.NAV_ROUTE_SETTINGS_VIEW_LICENSE) {
                ComposableSingletonsMainActivityKt.licenseViewDestination(this, it, currentComposer, 0)
            }
            composable(NavRoutes.NAV_ROUTE_TOOLBAR_CUSTOMIZE) {
                ComposableSingletonsMainActivityKt.customizationDestination(this, it, currentComposer, 0)
            }
        }
    }

    /** A web page route whose url (and label) are route arguments; the fsd page carries the intent's mid. */
    private fun NavGraphBuilder.webRoute(route: String, navController: NavHostController, source: String) =
        composable(route) { entry ->
            val url = entry.arguments?.getString(NavRoutes.ARG_WEB_VIEW_URL)?.let(Uri::decode).orEmpty()
            // Route arguments are decoded with Uri.decode, matching the Uri.encode used when
            // extraUrl is navigated; a missing argument becomes the empty string.
            val label = entry.arguments?.getString(NavRoutes.ARG_WEB_VIEW_LABEL)?.let(Uri::decode).orEmpty()
            // Only the fsd page reads EXTRA_MID, from the activity's current intent during
            // composition.
            val mid = if (route == NavRoutes.NAV_ROUTE_FSD_WEBVIEW) intent.getStringExtra(ApplicationConstants.EXTRA_MID) else null
            Web(entry, navController, url, label, null, source, mid)
        }

    /**
     * Each page gets its route and a view model of the type WebScreen takes, scoped to its own
     * back-stack entry.
     */
    @Composable
    private fun Web(
        entry: NavBackStackEntry, navController: NavHostController, url: String, label: String, index: Int?,
        source: String, mid: String? = null
    ) = WebScreen(url, entry.destination.route.orEmpty(), entryViewModel(entry), viewModel, navController, label, index, source, mid)

    /** The view model of one destination, made by the activity's Hilt factory. */
    @Composable
    private inline fun <reified T : ViewModel> entryViewModel(entry: NavBackStackEntry): T = remember(entry) {
        // remember(entry) repeats the lookup only when the entry changes; the entry's store
        // returns the same instance for a class until the entry is popped.
        ViewModelProvider(entry.viewModelStore, defaultViewModelProviderFactory, entry.defaultViewModelCreationExtras)[T::class.java]
    }

    companion object {
        /**
         * Intent extra keys read in handleIntent; senders must use the same strings.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_NOTIFICATION_ID = "notification_id"
        const val EXTRA_ADD_WIDGET_PROMPT = "add_widget_prompt"
        const val EXTRA_FROM_WIDGET_ICON = "is_from_widget_icon"
        const val EXTRA_WIDGET_ARTICLE_KEY = "appWidgetArticleKey"
        /**
         * Fragment tag of the overlay-permission dialog.
         */
        const val OVERLAY_PERMISSION_TAG = "overlay_permission"
        /**
         * Source labels passed to WebScreen, naming the route that opened the page.
         */
        const val SOURCE_TAB = "tab"
        const val SOURCE_FSD = "fsd"
        const val SOURCE_CHILD = "child_webview"
        const val SOURCE_SETTINGS = "settings"
    }
}
