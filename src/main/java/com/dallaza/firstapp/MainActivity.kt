package com.dallaza.firstapp

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dallaza.firstapp.native_content.DarkCustomColorsPalette
import com.dallaza.firstapp.native_content.LightCustomColorsPalette
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.NativeContentActivityViewModel
import com.dallaza.firstapp.native_content.NavRoutes
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem
import com.dallaza.firstapp.native_content.bottom_bar.ui.BottomNavAppBar
import com.dallaza.firstapp.native_content.screens.settings.license.AdditionalLicenses
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseScreen
import com.dallaza.firstapp.native_content.screens.settings.license.LicenseViewModel
import com.dallaza.firstapp.native_content.screens.state.loading.LoadingScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Compose host of the native content: the bars over a NavHost of the bottom bar tabs and the
 * settings pages. An intent's "url" extra opens that page.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    private val viewModel by viewModels<NativeContentActivityViewModel>()
    private val licenseViewModel by viewModels<LicenseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.updateExtraUrl(intent.getStringExtra(EXTRA_URL))
        setContent { NativeContent() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.updateExtraUrl(intent.getStringExtra(EXTRA_URL))
    }

    @Composable
    private fun NativeContent() {
        val darkMode = remember { mutableStateOf(false) }
        darkMode.value = isSystemInDarkTheme()
        val palette = if (darkMode.value) DarkCustomColorsPalette else LightCustomColorsPalette
        MaterialTheme(colorScheme = if (darkMode.value) darkColorScheme() else lightColorScheme()) {
            CompositionLocalProvider(LocalCustomColorsPalette provides palette) {
                // The tabs arrive once from the config; the NavHost starts on the first one.
                val tabs = viewModel.navigationBarItems.observeAsState().value
                if (tabs == null) LoadingScreen() else NativeContentScaffold(tabs)
            }
        }
    }

    @Composable
    private fun NativeContentScaffold(tabs: List<NavigationItem>) {
        val navController = rememberNavController()
        val showBottomBar by viewModel.showBottomBar.observeAsState(false)
        val selectedTab = remember { mutableStateOf(tabs.firstOrNull()) }
        LaunchedEffect(navController) {
            navController.currentBackStackEntryFlow.collect { entry ->
                val route = entry.destination.route ?: return@collect
                tabs.find { it.route == route }?.let { selectedTab.value = it }
                viewModel.updateCurrentRoute(route)
            }
        }
        Scaffold(
            bottomBar = {
                val tab = selectedTab.value
                if (showBottomBar && tab != null) {
                    BottomNavAppBar(tab, navController, tabs) { selectedTab.value = it }
                }
            }
        ) { padding ->
            NativeContentNavHost(navController, tabs, Modifier.padding(padding))
        }
    }

    @Composable
    private fun NativeContentNavHost(navController: NavHostController, tabs: List<NavigationItem>, modifier: Modifier) {
        NavHost(navController, tabs.firstOrNull()?.route ?: NavRoutes.NAV_ROUTE_SETTINGS_LICENSES, modifier) {
            tabs.forEach { tab ->
                composable(tab.route) { ComposableSingletonsMainActivityKt.lambda_1(this, it, currentComposer, 0) }
            }
            composable(NavRoutes.NAV_ROUTE_SETTINGS_LICENSES) {
                LicenseScreen(licenseViewModel, navController, supportFragmentManager)
            }
            composable(NavRoutes.NAV_ROUTE_SETTINGS_ADDITIONAL_LICENSES) {
                AdditionalLicenses.Screen(licenseViewModel, navController)
            }
            composable(NavRoutes.NAV_ROUTE_SETTINGS_VIEW_LICENSE) {
                ComposableSingletonsMainActivityKt.lambda_3(this, it, currentComposer, 0)
            }
            composable(NavRoutes.NAV_ROUTE_TOOLBAR_CUSTOMIZE) {
                ComposableSingletonsMainActivityKt.lambda_2(this, it, currentComposer, 0)
            }
        }
    }

    companion object {
        const val EXTRA_URL = "url"
    }
}
