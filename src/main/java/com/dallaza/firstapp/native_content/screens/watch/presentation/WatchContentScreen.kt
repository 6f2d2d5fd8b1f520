package com.dallaza.firstapp.native_content.screens.watch.presentation

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import com.welsavel.softbox.common.model.config.ContentConfig
import com.dallaza.firstapp.native_content.base.ScreenVm
import com.dallaza.firstapp.native_content.screens.BaseScreen

/**
 * Screen for displaying watch content.
 *
 * @param contentConfig The content configuration for this screen.
 * @param items The items shown on this screen.
 * @param viewModel The ViewModel for handling screen logic.
 * @param bottomBarLabel The label of the bottom bar entry for this screen.
 * @param bottomBarIndex The index of the bottom bar entry for this screen.
 * @param scrollBehavior The scroll behavior of the top app bar.
 */

@Composable
fun WatchContentScreen(
    contentConfig: ContentConfig,
    items: List<*>,
    viewModel: ScreenVm,
    bottomBarLabel: String?,
    bottomBarIndex: Int?,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // BaseScreen gives the content lambda its padding values and delivered state. The same
    // viewModel and contentConfig go to both BaseScreen and the content, and the other parameters
    // are forwarded unchanged.
    BaseScreen(
        viewModel = viewModel,
        contentConfig = contentConfig
    ) { paddingValues, deliveredState ->
        WatchContentScreenContent(
            viewModel = viewModel,
            items = items,
            bottomBarLabel = bottomBarLabel,
            bottomBarIndex = bottomBarIndex,
            scrollBehavior = scrollBehavior,
            contentConfig = contentConfig,
            paddingValues = paddingValues,
            deliveredState = deliveredState
        )
    }
}
