/*
 * Hosts a PosseWebView in a SwipeRefreshLayout and draws WebViewContentVm's error or loading
 * screen over it. AndroidView builds the view once and wires it to a client from the view model's
 * factory, which sends links to routeWebLink and errors to the view model. The view is kept in
 * remembered state so retries and resets can reach it, and onRetry resets both flags before every
 * load.
 */
package com.dallaza.firstapp.native_content.screens.web_view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dallaza.firstapp.native_content.NativeContentActivityViewModel
import com.dallaza.firstapp.native_content.screens.state.error.ErrorScreen
import com.dallaza.firstapp.native_content.screens.state.loading.LoadingScreen
import com.dallaza.firstapp.views.PosseWebView

/**
 * A page in a PosseWebView driven by a WebScreenEventClient: links are routed by their type, a
 * main-frame error or a request without a network shows the error screen (its retry reloads) and
 * the loading screen covers the page until it is visible. A reset of route loads the url again.
 */
@Composable
fun WebScreen(
    url: String,
    route: String,
    viewModel: WebViewContentVm,
    activityViewModel: NativeContentActivityViewModel,
    navController: NavController,
    bottomBarLabel: String,
    bottomBarIndex: Int?,
    source: String,
    messageId: String? = null,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val context = LocalContext.current
    // Null until the factory runs; resets and retries use ?., so before then they only reset the
    // flags.
    val webView = remember { mutableStateOf<PosseWebView?>(null) }
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // Restarted when route changes; resets for any other route are ignored. A reset loads the
    // starting url, not the current page.
    LaunchedEffect(route) {
        activityViewModel.resetWebPageEvent.collect {
            if (it == route) {
                viewModel.onRetry()
                webView.value?.loadUrl(url)
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        // factory runs only when the view is created, so later values of url or the bar arguments
        // do not reach the client.
        AndroidView(modifier = Modifier.fillMaxSize(), factory = { ctx ->
            SwipeRefreshLayout(ctx).apply {
                val view = PosseWebView(ctx)
                view.addPosseInterface(lifecycle)
                view.webViewClient = viewModel.webScreenEventClientFactory.create(
                    viewModel, this, bottomBarLabel, bottomBarIndex, source,
                    { routeWebLink(context, navController, activityViewModel, route, it) },
                    viewModel::onReceivedError,
                ).also { it.messageId = messageId }
                setOnRefreshListener { view.reload() }
                addView(view)
                // Stored before the first load, so a reset that arrives during that load already
                // finds the view.
                webView.value = view
                viewModel.onRetry()
                view.loadUrl(url)
            }
        }, onRelease = { webView.value?.destroy() })
        val reason = error
        // An error hides the loading screen. Both draw over the page, which stays composed beneath
        // them.
        if (reason != null) {
            ErrorScreen(reason) {
                viewModel.onRetry()
                // reload repeats the page last loaded, not the starting url.
                webView.value?.reload()
            }
        } else if (isLoading) {
            LoadingScreen()
        }
    }
}
