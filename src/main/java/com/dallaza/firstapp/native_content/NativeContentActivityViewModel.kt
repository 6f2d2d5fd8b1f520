/*
 * Holds the screen state for a native-content host: the bottom navigation items, the language
 * code, and the top bar mode and bottom bar visibility for the current route. Both
 * updateCurrentRoute and setCurrentUrl compute the bars through getTopBarAndBottomBar, and a null
 * result leaves the previous bar values in place. updateCurrentRoute must run first, because
 * setCurrentUrl only refreshes the bars once a current route exists. Two shared flows carry
 * one-off signals: the latest extra URL and a request to reload a route's page.
 */
package com.dallaza.firstapp.native_content

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem
import com.dallaza.firstapp.native_content.bottom_bar.data.NavigationBarDataProvider
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.utils.BarConfigProvider
import com.dallaza.firstapp.utils.TopBarMode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NativeContentActivityViewModel @Inject constructor(
    @ApplicationContext
    private val applicationContext: Context,
    private val navigationBarDataProvider: NavigationBarDataProvider,
    private val barConfigProvider: BarConfigProvider,
    private val networkConnectivityManager: NetworkConnectivityManager,
) : ViewModel() {

    /**
     * The builder runs only while the LiveData has an active observer, so value stays null until
     * something observes navigationBarItems, and until then the tab rule in getTopBarAndBottomBar
     * cannot match.
     */
    private val _navigationBarItems: LiveData<List<NavigationItem>> = liveData {
        emit(navigationBarDataProvider.getItems())
    }
    val navigationBarItems: LiveData<List<NavigationItem>> get() = _navigationBarItems

    private val _languageCode: MutableLiveData<String> = MutableLiveData(
        Locale.getDefault().language
    )
    val languageCode: LiveData<String> get() = _languageCode

    /**
     * Set synchronously through value, so updateCurrentRoute must be called on the main thread;
     * setCurrentUrl reads it to decide whether to refresh the bars.
     */
    private val _currentRoute: MutableLiveData<String> = MutableLiveData()
    private val _topBarMode: MutableLiveData<TopBarMode> = MutableLiveData(TopBarMode.NONE)
    val topBarMode: LiveData<TopBarMode> get() = _topBarMode
    private val _showBottomBar: MutableLiveData<Boolean> = MutableLiveData(false)
    val showBottomBar: LiveData<Boolean> get() = _showBottomBar

    /**
     * Latest URL per route key, consulted by getTopBarAndBottomBar only for routes that no earlier
     * rule handles.
     */
    private val _urlMap = HashMap<String, String>()

    /**
     * Replay 1 gives a late collector the newest URL, and DROP_OLDEST keeps the buffer from
     * filling, so tryEmit in updateExtraUrl always succeeds by replacing an unread value.
     */
    private val _extraUrl: MutableSharedFlow<String?> = MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val extraUrl: SharedFlow<String?> = _extraUrl.asSharedFlow()

    /**
     * Event used to trigger web page reload in specific route
     */
    private val _resetWebPageEvent: MutableSharedFlow<String> = MutableSharedFlow()
    val resetWebPageEvent: SharedFlow<String> get() = _resetWebPageEvent

    fun getApplicationContext(): Context = applicationContext

    fun updateLanguageCode(languageCode: String) {
        // postValue can be called from any thread; if several calls arrive before the main thread
        // applies one, only the last value is delivered.
        _languageCode.postValue(languageCode)
    }

    /**
     * The URL is stored under routeKey, but the bars are recomputed for the current route, which
     * need not be that key.
     */
    fun setCurrentUrl(routeKey: String, url: String) {
        Log.debug("[URL] $url")
        _urlMap[routeKey] = url
        _currentRoute.value?.let { currentRoute ->
            val topBarAndBottomBar = getTopBarAndBottomBar(currentRoute)
            Log.debug("[WV] route=$currentRoute pair=$topBarAndBottomBar routeKey=$routeKey url=$url")
            topBarAndBottomBar?.let {
                val (topBarMode, showBottomBar) = it
                _topBarMode.postValue(topBarMode)
                _showBottomBar.postValue(showBottomBar)
            }
        }
    }

    /**
     * Launched because emit suspends until current collectors take the route; with no replay, a
     * route emitted while nothing collects is dropped.
     */
    fun triggerResetWebPage(route: String) {
        viewModelScope.launch {
            _resetWebPageEvent.emit(route)
        }
    }

    fun updateCurrentRoute(route: String) {
        _currentRoute.value = route
        val topBarAndBottomBar = getTopBarAndBottomBar(route)
        Log.debug("[WV] route=$route pair=$topBarAndBottomBar")
        // A null pair posts nothing, so the bars keep the mode the previous route set.
        topBarAndBottomBar?.let {
            val (topBarMode, showBottomBar) = it
            _topBarMode.postValue(topBarMode)
            _showBottomBar.postValue(showBottomBar)
        }
    }

    fun updateExtraUrl(url: String?) {
        _extraUrl.tryEmit(url)
    }

    @VisibleForTesting
    fun getTopBarAndBottomBar(route: String): Pair<TopBarMode, Boolean>? {
        Log.debug("[WV] getTopBarAndBottomBar route=$route")
        return when {
            route == NavRoutes.NAV_ROUTE_SETTINGS -> {
                Pair(TopBarMode.BACK_WITH_SECRET_PAGE, false)
            }

            route in listOf(
                NavRoutes.TAB_ROUTE_INTERESTS,
                NavRoutes.NAV_ROUTE_SETTINGS_VIEW_LICENSE,
                NavRoutes.NAV_ROUTE_SETTINGS_WEBVIEW,
                NavRoutes.NAV_ROUTE_SETTINGS_LICENSES,
                NavRoutes.NAV_ROUTE_SETTINGS_ADDITIONAL_LICENSES,
                NavRoutes.NAV_ROUTE_TOOLBAR_CUSTOMIZE,
                NavRoutes.CHILD_INTERESTS_ROUTE,
            ) -> {
                Pair(TopBarMode.BACK, false)
            }

            // Native (non web page) tabs show the regular top bar with the bottom bar;
            // web page tabs fall through to the url based configuration
            route.startsWith("tab") &&
                navigationBarItems.value?.find {
                    it.route == route
                }?.let { it.template != NativeContentTemplate.WEB_PAGE } == true -> {
                Pair(TopBarMode.REGULAR, true)
            }

            _urlMap.containsKey(route) -> {
                _urlMap[route]?.let { url ->
                    barConfigProvider.getTopBarAndBottomBarByUrl(url)
                }
            }

            // Reached only after the URL rule, so an offline route that has a recorded URL still
            // uses that URL.
            networkConnectivityManager.isNetworkConnected().not() -> {
                Pair(TopBarMode.REGULAR, false)
            }

            else -> null
        }
    }
}
