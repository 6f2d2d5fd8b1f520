/*
 * Handles a tab click. When the clicked tab differs from the selected one, it gives haptic
 * feedback, reports the new tab and navigates to the tab's route, keeping one saved copy of each
 * tab's state.
 */
package com.dallaza.firstapp.native_content.bottom_bar.ui

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem
import com.dallaza.firstapp.posseCommon.Log

class NavigateToTabAction(
    private val tab: NavigationItem,
    private val selectedTab: NavigationItem,
    private val navController: NavController,
    private val view: View,
    private val onSelectedTabChange: (NavigationItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        Log.debug("[BottomNavAppBar] Navigating to ${tab.route} from selected=${selectedTab.route} NavBackStackEntry: ${navController.currentBackStack.value.lastOrNull()?.destination?.route}")
        // Reselecting the current tab only logs; nothing is reported or navigated.
        if (tab.route != selectedTab.route) {
            // CONFIRM feedback exists only from API 30 (R), so older devices get none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            }
            // The caller's selection is updated before navigation starts.
            onSelectedTabChange(tab)
            navController.navigate(
                route = tab.route,
                navOptions = navOptions {
                    // Pops everything above the graph's start destination and saves its state, so
                    // the stack holds the start destination plus the new tab. For example, going
                    // read, then watch, then read restores read's saved state instead of stacking
                    // a new copy.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    // Avoid multiple copies of the same destination when
                    // reselecting the same item
                    launchSingleTop = true
                    // Restore state when reselecting a previously selected item
                    restoreState = true
                },
            )
        }
    }
}
