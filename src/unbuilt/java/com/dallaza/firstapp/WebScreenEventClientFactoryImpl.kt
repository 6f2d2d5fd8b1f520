/*
 * Assembles a WebScreenEventClient by joining values from the calling web screen with six app-wide
 * services taken from the singleton component. The screen supplies its view model, refresh layout,
 * title, search id, query and two icon callbacks.
 */
package com.dallaza.firstapp

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welsavel.toolbar.presentation.util.`MapUtil$$ExternalSyntheticLambda1`
import com.dallaza.firstapp.native_content.screens.web_view.WebScreenEventClient
import com.dallaza.firstapp.native_content.screens.web_view.WebScreenEventClientFactory
import com.dallaza.firstapp.native_content.screens.web_view.WebViewContentVm

import kotlin.jvm.functions.Function1

class WebScreenEventClientFactoryImpl(
    val switchingProvider: DaggerPosseApplication_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider
) : WebScreenEventClientFactory {

    /**
     * searchId may be null and is passed through unchanged. The thirteen constructor arguments are
     * positional, so their order must match WebScreenEventClient's parameters.
     */
    override fun create(
        webViewContentVm: WebViewContentVm,
        swipeRefreshLayout: SwipeRefreshLayout,
        webScreenTitle: String,
        searchId: Int?,
        query: String,
        showSearchIcon: `MapUtil$$ExternalSyntheticLambda1`,
        showTitleIcon: Function1<*, Unit>
    ): WebScreenEventClient {
        // The switching provider belongs to the view-model component, but every injected service
        // is resolved through its singletonCImpl. viewedPreferences() is a method call rather than
        // a provider lookup.
        val singletonCImpl = switchingProvider.singletonCImpl
        return WebScreenEventClient(
            webViewContentVm,
            swipeRefreshLayout,
            webScreenTitle,
            searchId,
            query,
            showSearchIcon,
            showTitleIcon,
            singletonCImpl.bindEventUtilsProvider.get(),
            singletonCImpl.viewedPreferences(),
            singletonCImpl.bindDeviceProvider.get(),
            singletonCImpl.providePosseConfigProvider.get(),
            singletonCImpl.provideUrlTemplateUtilsProvider.get(),
            singletonCImpl.bindExternalAppUtilsProvider.get()
        )
    }
}
