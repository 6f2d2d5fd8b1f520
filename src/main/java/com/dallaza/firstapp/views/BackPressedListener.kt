package com.dallaza.firstapp.views

import android.webkit.WebBackForwardList
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting

open class BackPressedListener(
    private val activity: ComponentActivity,
    private val webView: WebView,
    private val interstitialsLaunch: (() -> Unit)? = null)
{
    private var backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleWebViewBackNavigation()
        }
    }

    init {
        backPressedCallback.isEnabled = true
        activity.onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    @VisibleForTesting
    fun handleWebViewBackNavigation() {
        /**
         * We have two exceptions for WebView default back behavior:
         *     1. TOS Stacking Mitigation: when accepting TOS, TOS becomes stacked in WebView history.
         *        This supposed behavior is dependent on Dalmotion and not functionally relevant, and it can
         *        make it difficult for the user to navigate back to our actual content.
         *     2. History item is blank: for whatever reason, there is sometimes a blank WebHistoryItem in our
         *        history stack. This can happen for any webpage resource, including our Dalmotion player.
         */
        if (!webView.canGoBack() || isTosStacking(webView)) {
            // Removing this callback first lets the dispatcher fall through to the next handler or
            // the activity default, instead of calling back in here.
            backPressedCallback.remove()
            activity.onBackPressedDispatcher.onBackPressed()
        }
        else {
            // Offset from the current entry: -1 is one step back, lowered past each blank entry.
            // For example, index 3 with entry 2 blank goes back -2.
            var i = -1
            var skipItem = true
            val webBackForwardList: WebBackForwardList = webView.copyBackForwardList()
            while (webBackForwardList.currentIndex + i >= 0 && skipItem) {
                val historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex + i).url
                skipItem = historyUrl.isNullOrBlank()
                // don't push blank history items onto undo stack
                if (skipItem) i--
            }
            // If every earlier entry is blank, the press is used up without navigating.
            if (!skipItem) {
                interstitialsLaunch?.invoke()
                webView.goBackOrForward(i)
            }
        }
    }

    private fun isTosStacking(wv: WebView): Boolean {
        // Counts as stacking only when both the current and the original URL contain "optin-".
        return wv.url!!.contains("optin-") && wv.originalUrl!!.contains("optin-")
    }
}
