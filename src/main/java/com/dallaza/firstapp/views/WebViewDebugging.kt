/*
 * Disables WebView remote debugging and reports whether a WebView provider was available.
 */
package com.dallaza.firstapp.views

import android.webkit.WebView
import com.dallaza.firstapp.posseCommon.Log

enum class WebViewDebugging { CONFIGURED, MISSING_WEBVIEW }

/** Turns off the WebView's remote debugging; a device with no WebView provider throws here. */
fun configureWebViewDebugging(): WebViewDebugging = try {
    WebView.setWebContentsDebuggingEnabled(false)
    WebViewDebugging.CONFIGURED
} catch (e: Exception) {
    Log.error("[WV] No WebView", e)
    WebViewDebugging.MISSING_WEBVIEW
}
