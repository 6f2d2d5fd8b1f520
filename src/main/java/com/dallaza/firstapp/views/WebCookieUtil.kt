/*
 * Configures the process-wide CookieManager for a given web view.
 */
package com.dallaza.firstapp.views

import android.webkit.CookieManager
import android.webkit.WebView

object WebCookieUtil {
    /** Lets the web view keep its pages' cookies, third-party ones included. */
    fun enableCookies(webView: WebView) {
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are allowed per web view, while accepting cookies in general is
            // a global setting.
            setAcceptThirdPartyCookies(webView, true)
        }
    }
}
