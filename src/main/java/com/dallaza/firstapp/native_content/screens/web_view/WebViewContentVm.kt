/*
 * Keeps one web screen's loading flag and error reason as state flows, and sends its page views to
 * analytics. The web client reports visibility and errors here, and onRetry reopens both before
 * each load. Only the first page view of this view model is marked first.
 */
package com.dallaza.firstapp.native_content.screens.web_view

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.dallaza.firstapp.native_content.pageViewed
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.utils.FirebaseEventUtils
import com.welsavel.softbox.common.Reason
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The state of one web screen: loading until the page is visible, or the reason of a main-frame error. */
@HiltViewModel
class WebViewContentVm @Inject constructor(
    val webScreenEventClientFactory: WebScreenEventClientFactory,
    private val firebaseEventUtils: FirebaseEventUtils,
    private val networkConnectivityManager: NetworkConnectivityManager,
) : ViewModel() {
    /**
     * Starts true so the loading screen covers the page until it first becomes visible.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> get() = _isLoading
    private val _error = MutableStateFlow<Reason?>(null)
    val error: StateFlow<Reason?> get() = _error
    private var firstPage = true

    fun updateUiForWebViewPageVisible() {
        _isLoading.value = false
    }

    fun onReceivedError(error: WebErrorEvent) {
        // Overwrites any earlier reason; only onRetry clears it.
        _error.value = error.toReason()
    }

    /** Called before the page is loaded or loaded again. Without a network no page comes, so the error says so. */
    fun onRetry() {
        // Reads connectivity at call time: offline sets NoConnectivity at once, while online
        // clears an old error.
        _error.value = if (networkConnectivityManager.isNetworkConnected) null else Reason.NoConnectivity
        _isLoading.value = true
    }

    fun sendPageViewEvent(url: String, bottomBarIndex: Int?, bottomBarLabel: String) {
        // With a tab index the bundle holds tab_index, e.g. 2 gives {tab_index=2}; without an
        // index no bundle is sent.
        pageViewed(firebaseEventUtils, bottomBarIndex?.let { bundleOf(TAB_INDEX to it) }, url, bottomBarLabel, firstPage)
        firstPage = false
    }

    companion object {
        const val TAB_INDEX = "tab_index"
    }
}
