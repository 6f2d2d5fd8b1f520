/*
 * Extension helpers for views: a WebView loads a URL only when it differs from the current one
 * after normalization, and a helper records viewed content in preferences.
 */
package com.dallaza.firstapp.views

import android.webkit.WebView
import com.dallaza.firstapp.di.ViewedPreferences
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PossePreferences

@ExcludeFromJacocoGeneratedReport
fun WebView.loadUrlIfChanged(url: String?): Boolean {
    val theUrl = normalizeUrl(url)
    val originalUrl = normalizeUrl(this.originalUrl)
    Log.debug("[WV] loadUrlIfChanged: $originalUrl -> $theUrl this-$this")
    if (originalUrl != theUrl) {
        loadUrl(theUrl)
        return true
    }
    return false
}

// Strips trailing slashes; null or blank becomes an empty string
private fun normalizeUrl(url: String?): String {
    return url?.takeIf {
        it.isNotBlank()
    }?.replaceFirst("/*$".toRegex(), "") ?: ""
}

/**
 * Puts mid under "success_mid" and source under "source" in one edit committed together.
 */
fun setContentViewed(@ViewedPreferences preferences: PossePreferences, mid: String, source: String) {
    preferences.edit()
        .put("success_mid", mid)
        .put("source", source)
        .commit()
}
