/*
 * Gives a native content screen its content config, parsed once from the remote config, and a
 * delivery state that starts at Loading. A screen calls deliver, which checks the config's enable
 * flag and then connectivity, and publishes Delivered or Failed. BaseScreen collects that flow and
 * retries through deliver.
 */
package com.dallaza.firstapp.native_content.base

import androidx.lifecycle.ViewModel
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.google.gson.Gson
import com.welsavel.softbox.common.Reason
import com.welsavel.softbox.common.model.config.ContentConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where a native content screen stands: loading, delivered, or failed for a reason. */
sealed interface DeliveredState {
    data object Loading : DeliveredState
    data object Delivered : DeliveredState
    data class Failed(val reason: Reason) : DeliveredState
}

/** The view model of a native content screen: its content config, and whether its content can be delivered. */
@HiltViewModel
class ScreenVm @Inject constructor(
    posseConfigHolder: PosseConfigHolder,
    gson: Gson,
    private val networkConnectivityManager: NetworkConnectivityManager,
) : ViewModel() {
    /** The config's content_config; a broken or missing one is a disabled config. */
    val contentConfig: ContentConfig = runCatching {
        // Parsed once at construction; a Gson exception or a null result both fall back to the
        // default below.
        gson.fromJson(posseConfigHolder.getString(CONTENT_CONFIG), ContentConfig::class.java)
    }.getOrNull() ?: ContentConfig(false, false, false, null, null, null, false)

    /**
     * Only deliver writes this, and only Delivered or Failed, so Loading shows just until the
     * first call.
     */
    private val _deliveredState = MutableStateFlow<DeliveredState>(DeliveredState.Loading)
    val deliveredState: StateFlow<DeliveredState> get() = _deliveredState

    /**
     * The order of the checks sets the reason: a disabled config reports InvalidConfig even while
     * offline.
     */
    fun deliver(contentConfig: ContentConfig) {
        _deliveredState.value = when {
            !contentConfig.enable -> DeliveredState.Failed(Reason.InvalidConfig)
            !networkConnectivityManager.isNetworkConnected() -> DeliveredState.Failed(Reason.NoConnectivity)
            else -> DeliveredState.Delivered
        }
    }

    companion object {
        const val CONTENT_CONFIG = "content_config"
    }
}
