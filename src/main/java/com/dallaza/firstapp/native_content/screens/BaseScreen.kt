/*
 * Drives a native content screen through ScreenVm: it starts delivery when shown and renders
 * loading, error or content from the view model's state flow.
 */
package com.dallaza.firstapp.native_content.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dallaza.firstapp.native_content.SPACING
import com.dallaza.firstapp.native_content.base.DeliveredState
import com.dallaza.firstapp.native_content.base.ScreenVm
import com.dallaza.firstapp.native_content.screens.state.error.ErrorScreen
import com.dallaza.firstapp.native_content.screens.state.loading.LoadingScreen
import com.welsavel.softbox.common.model.config.ContentConfig

/** Loading, then the content once delivered, or the error screen whose retry delivers again. */
@Composable
fun BaseScreen(
    viewModel: ScreenVm,
    contentConfig: ContentConfig,
    content: @Composable (PaddingValues, DeliveredState) -> Unit
) {
    val state by viewModel.deliveredState.collectAsState()
    // Keyed on contentConfig, so delivery runs on first composition and runs again only when a
    // different config is passed.
    LaunchedEffect(contentConfig) { viewModel.deliver(contentConfig) }
    when (val delivered = state) {
        DeliveredState.Loading -> LoadingScreen()
        is DeliveredState.Failed -> ErrorScreen(delivered.reason) { viewModel.deliver(contentConfig) }
        DeliveredState.Delivered -> content(PaddingValues(SPACING), delivered)
    }
}
