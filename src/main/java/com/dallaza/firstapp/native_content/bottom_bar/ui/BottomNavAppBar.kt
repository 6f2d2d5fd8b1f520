/*
 * Draws the bottom navigation bar. BottomNavAppBar sets the bar's colors and system insets, and
 * BottomNavAppBarContent adds one NavigationBarItem for each navigation item. Each item's icon
 * name is looked up among the app's drawables, and TabIcon then shows either the bundled drawable
 * or a remotely loaded image. An item counts as selected when its route equals selectedTab's
 * route. Each click goes to a NavigateToTabAction, which calls onSelectedTabChange and navigates
 * through navController. The previews build three sample items and draw the bar with each of them
 * selected in turn.
 */
package com.dallaza.firstapp.native_content.bottom_bar.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.NativeContentTemplate
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem

@Composable
fun BottomNavAppBar(
    selectedTab: NavigationItem,
    navController: NavController,
    navigationItems: List<NavigationItem>?,
    onSelectedTabChange: (NavigationItem) -> Unit,
) {
    val bottomBarPalette = LocalCustomColorsPalette.current.barColors

    // navigationBarsPadding keeps the items above the system navigation bar, and the content color
    // is derived from the theme's color scheme for the custom background.
    BottomAppBar(
        modifier = Modifier.navigationBarsPadding(),
        containerColor = bottomBarPalette.bottomBarBackground,
        contentColor = MaterialTheme.colorScheme.contentColorFor(
            bottomBarPalette.bottomBarBackground,
        ),
        content = {
            BottomNavAppBarContent(
                navController = navController,
                navigationItems = navigationItems,
                selectedTab = selectedTab,
                onSelectedTabChange = onSelectedTabChange,
            )
        },
    )
}

/**
 * Declared on RowScope because BottomAppBar's content lambda is a row and NavigationBarItem can
 * only be called inside one. The palette, context and view are read once and shared by every item.
 */
@Composable
private fun RowScope.BottomNavAppBarContent(
    navController: NavController,
    navigationItems: List<NavigationItem>?,
    selectedTab: NavigationItem,
    onSelectedTabChange: (NavigationItem) -> Unit,
) {
    val bottomBarColors = LocalCustomColorsPalette.current.barColors
    val context = LocalContext.current
    val view = LocalView.current
    // A null list draws an empty bar; otherwise items appear in list order.
    navigationItems?.forEach { item ->
        // Bundled drawable for the icon name; -1 means the icon is loaded remotely
        val iconResource = context.resources.getIdentifier(item.icon, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has that name. A bundled name such as
        // ic_bottom_bar_read keeps its id, while an unknown name becomes -1 here. The raw
        // iconResource is still passed on separately, and TabIcon paints from that value.
        val iconPair = Pair(if (iconResource == 0) -1 else iconResource, item.icon)
        // Selection compares routes, not objects, so every item whose route matches selectedTab's
        // route is highlighted. The click handler is a NavigateToTabAction object that serves as
        // the onClick function.
        NavigationBarItem(
            selected = item.route == selectedTab.route,
            onClick = NavigateToTabAction(item, selectedTab, navController, view, onSelectedTabChange),
            icon = { TabIcon(iconPair, item, Modifier, iconResource, bottomBarColors) },
        )
    }
}

/**
 * Builds three sample items for the previews, each with an empty nested item list. Their icon
 * names are drawable-style names, so the previews take the tinted Image branch whenever those
 * drawables are bundled.
 */
@Composable
private fun previewItems(): List<NavigationItem> {
    val navigationItems = emptyList<NavigationItem>()

    return listOf(
        NavigationItem(
            "read",
            "ic_bottom_bar_read",
            mapOf("en" to "Read"),
            "",
            NativeContentTemplate.READ,
            navigationItems,
        ),
        NavigationItem(
            "watch",
            "ic_bottom_bar_watch",
            mapOf("en" to "Watch"),
            "",
            NativeContentTemplate.WATCH,
            navigationItems,
        ),
        NavigationItem(
            "play",
            "ic_bottom_bar_play",
            mapOf("en" to "Play"),
            "",
            NativeContentTemplate.PLAY,
            navigationItems,
        ),
    )
}

/**
 * Each preview picks an item from previewItems by index, so the index must stay within its three
 * entries. The callback ignores tab changes, so the highlighted tab never moves.
 */
@Composable
@Preview
internal fun BottomNavAppBarPreview1(){
    val previewNavigationItems = previewItems()
    val selectedTab = previewNavigationItems[0]
    BottomNavAppBar(
        navigationItems = previewNavigationItems,
        navController = rememberNavController(),
        selectedTab = selectedTab,
        onSelectedTabChange = { },
    )
}

@Composable
@Preview
internal fun BottomNavAppBarPreview2() {
    val previewNavigationItems = previewItems()
    val selectedTab = previewNavigationItems[1]
    BottomNavAppBar(
        navigationItems = previewNavigationItems,
        navController = rememberNavController(),
        selectedTab = selectedTab,
        onSelectedTabChange = { },
    )
}

@Composable
@Preview
internal fun BottomNavAppBarPreview3() {
    val previewNavigationItems = previewItems()
    val selectedTab = previewNavigationItems[2]
    BottomNavAppBar(
        navigationItems = previewNavigationItems,
        navController = rememberNavController(),
        selectedTab = selectedTab,
        onSelectedTabChange = { },
    )
}

@Composable
@Preview
internal fun BottomNavAppBarPreview4(
){
    val previewNavigationItems = previewItems()
    val selectedTab = previewNavigationItems[0]
    BottomNavAppBar(
        navigationItems = previewNavigationItems,
        navController = rememberNavController(),
        selectedTab = selectedTab,
        onSelectedTabChange = { },
    )
}

@Composable
@Preview
internal fun BottomNavAppBarPreview5(){
    val previewNavigationItems = previewItems()
    val selectedTab = previewNavigationItems[1]
    BottomNavAppBar(
        navigationItems = previewNavigationItems,
        navController = rememberNavController(),
        selectedTab = selectedTab,
        onSelectedTabChange = { },
    )
}

@Composable
@Preview
internal fun BottomNavAppBarPreview6(){
    val previewNavigationItems = previewItems()
    val selectedTab = previewNavigationItems[2]
    BottomNavAppBar(
        navigationItems = previewNavigationItems,
        navController = rememberNavController(),
        selectedTab = selectedTab,
        onSelectedTabChange = { },
    )
}
