/*
 * Launches MainActivity online through ActivityScenario and checks its Compose screens with a rule
 * that attaches to whichever activity is running. The open helper fires onPageStarted on every
 * WebView the launch created. views walks the window's view tree so tests can reach WebViews and
 * the inner compose view. The last test swaps the content for a NavHost of its own, built from the
 * activity's settings destinations.
 */
package com.dallaza.firstapp

import android.app.Activity
import android.content.Intent
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import com.dallaza.firstapp.native_content.NavRoutes
import com.dallaza.firstapp.native_content.screens.settings.license.AdditionalLicenses
import com.dallaza.firstapp.native_content.screens.settings.license.GlobalConstants
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseListFragment
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseScreen
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.welsavel.toolbar.background.toolbar.ToolbarService
import com.welsavel.toolbar.presentation.home.HomeActivity

/** MainActivity as the app opens it, online, with the default config's tabs. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    /**
     * An empty rule launches nothing; it finds the compose hierarchy of the activity the test
     * launches itself.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var activity: Activity

    private fun views(view: View = activity.window.decorView): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())

    /** Opens MainActivity; its web pages start, as a device's WebView starts them (Robolectric's loads nothing). */
    private fun open(url: String? = null) {
        // The device is set online before launch, so the first load sees a network.
        setOnline(app)
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("url", url)).onActivity { activity = it }
        rule.waitForIdle()
        rule.runOnIdle {
            // Each WebView is told that its page started, with the URL it last loaded, so code
            // waiting on that callback runs.
            views().filterIsInstance<WebView>().forEach { shadowOf(it).webViewClient.onPageStarted(it, shadowOf(it).lastLoadedUrl, null) }
        }
    }

    @Test
    fun opensWithTheTopBarAndTheTabsFromConfig() {
        open()
        listOf("Settings", "Interests", "Read", "Watch", "Play").forEach { rule.onNodeWithContentDescription(it).assertExists() }
    }

    @Test
    fun aTabClickNavigatesThereAndTheSelectedTabsClickDoesNothing() {
        open()
        rule.onNodeWithContentDescription("Read").performClick()
        // The view whose parent is the ComposeView is the one that performs the compose content's
        // haptic feedback.
        val composeView = views().first { it.parent is ComposeView }
        // Read is clicked as the selected tab, so no CONFIRM feedback means its click did nothing.
        assertNotEquals(HapticFeedbackConstants.CONFIRM, shadowOf(composeView).lastHapticFeedbackPerformed())
        rule.onNodeWithContentDescription("Watch").performClick()
        rule.onNodeWithText("News videos").assertExists()
    }

    @Test
    fun theUrlExtraOpensThatPageInTheWebScreen() {
        open("https://www.example.com/world")
        assertTrue(views().filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl == "https://www.example.com/world" })
    }

    @Test
    fun theSettingsActionOpensSettingsActivity() {
        open()
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitForIdle()
        // Drains every queued start, including those from the launch; the settings click must be
        // the last one.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(SettingsActivity::class.java.name, started.last())
    }

    @Test
    fun offlineTheWebTabShowsTheNoConnectivityErrorAndOnlineItsTryAgainLoadsTheTab() {
        setOnline(app, internet = false)
        // Launched without open, so the network stays off from the start and no page is stirred.
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).onActivity { activity = it }
        rule.onNodeWithText("No network connection").assertExists()
        setOnline(app)
        rule.onNodeWithText("Try again").performClick()
        rule.onNodeWithText("No network connection").assertDoesNotExist()
        // Try again loads the web tab's URL into the single WebView.
        rule.runOnIdle { assertEquals("https://www.example.com/news", shadowOf(views().filterIsInstance<WebView>().single()).lastLoadedUrl) }
    }

    /** MainActivity keeps its NavHost private: its settings destinations, as it declares them, in the opened activity. */
    @Test
    fun theSettingsRoutesShowTheLicensesAndTheCustomizeScreen() {
        open()
        val main = activity as MainActivity
        val licenses = ViewModelProvider(main)[LicenseViewModel::class.java]
        lateinit var nav: NavHostController
        // Replaces the activity's content with a NavHost that starts at the licenses route and
        // uses the activity's own destination composables. Each route can then be reached by text
        // clicks or through nav.
        main.setContent {
            nav = rememberNavController()
            NavHost(nav, NavRoutes.NAV_ROUTE_SETTINGS_LICENSES) {
                composable(NavRoutes.NAV_ROUTE_SETTINGS_LICENSES) { LicenseScreen(licenses, nav, main.supportFragmentManager) }
                composable(NavRoutes.NAV_ROUTE_SETTINGS_ADDITIONAL_LICENSES) { AdditionalLicenses.Screen(licenses, nav) }
                composable(NavRoutes.NAV_ROUTE_SETTINGS_VIEW_LICENSE) { ComposableSingletonsMainActivityKt.licenseViewDestination(this, it, currentComposer, 0) }
                composable(NavRoutes.NAV_ROUTE_TOOLBAR_CUSTOMIZE) { ComposableSingletonsMainActivityKt.customizationDestination(this, it, currentComposer, 0) }
            }
        }
        rule.onNodeWithText("Open-source notice").assertExists()
        rule.onNodeWithText("All licenses").performClick()
        // All licenses shows LicenseListFragment through the activity's fragment manager, under
        // LICENSE_TAG.
        rule.runOnIdle { assertTrue(main.supportFragmentManager.findFragmentByTag(GlobalConstants.LICENSE_TAG) is LicenseListFragment) }
        rule.onNodeWithText("Additional licenses").performClick()
        rule.onNodeWithText("DejaVu Fonts License").performClick()
        // substring lets a part of the license text match.
        rule.onNodeWithText("derived from Bitstream Vera", substring = true).assertExists()
        // navigate runs on the UI thread inside runOnIdle.
        rule.runOnIdle { nav.navigate(NavRoutes.NAV_ROUTE_TOOLBAR_CUSTOMIZE) }
        // The app's start has initialized the toolbar: its service, started for customizing, opens HomeActivity.
        rule.waitForIdle()
        // The last service started is the toolbar's. Building it with that intent and running
        // startCommand with flags 0 and start id 1 is what starts HomeActivity.
        val service = generateSequence { shadowOf(app).nextStartedService }.last()
        Robolectric.buildService(ToolbarService::class.java, service).create().startCommand(0, 1)
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
