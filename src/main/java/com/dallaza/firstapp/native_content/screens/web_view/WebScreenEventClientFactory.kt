/*
 * Dagger assisted factory that builds WebScreenEventClient from per-screen arguments, while
 * injection supplies the shared helpers.
 */
package com.dallaza.firstapp.native_content.screens.web_view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory

@AssistedFactory
interface WebScreenEventClientFactory {
    /**
     * The qualifier names must match the constructor's, because they are what tell the two String
     * parameters apart.
     */
    fun create(
        @Assisted viewModel: WebViewContentVm,
        @Assisted swipeRefreshLayout: SwipeRefreshLayout,
        @Assisted("bottomBarLabel") bottomBarLabel: String,
        @Assisted bottomBarIndex: Int?,
        @Assisted("source") source: String,
        @Assisted onLinkClicked: (link: WebLinkEvent) -> Unit,
        @Assisted onReceivedError: (error: WebErrorEvent) -> Unit,
    ): WebScreenEventClient
}
