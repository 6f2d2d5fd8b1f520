/*
 * Renders the NavigationItem entries passed in as a scrolling list of full-width headline texts. A
 * tap opens the item's url through the platform URI handler, not the app's NavController. The list
 * shares nested scrolling with the top app bar.
 */
package com.dallaza.firstapp.native_content.screens.watch.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalUriHandler
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.SPACING
import com.dallaza.firstapp.native_content.Typography
import com.dallaza.firstapp.native_content.base.DeliveredState
import com.dallaza.firstapp.native_content.base.ScreenVm
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem
import com.welsavel.softbox.common.model.config.ContentConfig

/** The watch tab's items (its NavigationItem children) by name; a tap opens the item's url. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun WatchContentScreenContent(
    viewModel: ScreenVm,
    items: List<*>,
    bottomBarLabel: String?,
    bottomBarIndex: Int?,
    scrollBehavior: TopAppBarScrollBehavior,
    contentConfig: ContentConfig,
    paddingValues: PaddingValues,
    deliveredState: DeliveredState
) {
    val uriHandler = LocalUriHandler.current
    // nestedScroll feeds the list's scrolling to scrollBehavior, so the top app bar collapses and
    // expands with it. contentPadding pads inside the scroll area, so edge items scroll into the
    // padding.
    LazyColumn(Modifier.nestedScroll(scrollBehavior.nestedScrollConnection), contentPadding = paddingValues) {
        // items is untyped, so anything that is not a NavigationItem is dropped; e.g. two items
        // and a string give two rows. clickable comes before padding, so the padded area also
        // takes taps.
        items(items.filterIsInstance<NavigationItem>()) { item ->
            Text(
                text = item.name,
                color = LocalCustomColorsPalette.current.text.surfacePrimary,
                style = Typography.headline_M,
                modifier = Modifier.fillMaxWidth().clickable { uriHandler.openUri(item.url) }.padding(vertical = SPACING)
            )
        }
    }
}
