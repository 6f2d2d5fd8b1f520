// Stand-in for the Google Mobile Ads SDK's public API (play-services-ads-api is not served by the registry).
// An ad service is not rebuilt: nothing here fetches or shows an ad, every load fails (see AdLoads).
package com.google.android.gms.ads

import android.content.Context
import android.webkit.WebView

object MobileAds {
    /**
     * Empty body: the SDK applies this configuration to later ad requests, but here it is dropped.
     */
    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {}

    @JvmStatic
    fun initialize(context: Context) {}

    /** The real SDK links the web view to its ad services; with none, there is nothing to link. */
    @JvmStatic
    fun registerWebView(webView: WebView) {}
}

class RequestConfiguration private constructor() {
    class Builder {
        fun setTestDeviceIds(testDeviceIds: List<String>) = this
        fun build() = RequestConfiguration()
    }
}
