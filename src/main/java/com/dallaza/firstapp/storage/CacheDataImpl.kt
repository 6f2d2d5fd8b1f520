/*
 * Implements CacheData by wiping WebView storage.
 */
package com.dallaza.firstapp.storage

import android.webkit.WebStorage
import com.dallaza.firstapp.posseCommon.CacheData
import javax.inject.Inject

/** Clears the WebViews' storage (local storage, databases, caches of the Web Storage APIs). */
class CacheDataImpl @Inject constructor() : CacheData {
    override fun deleteAllLocalStorage() {
        // deleteAllData covers every origin; cookies are held by CookieManager and are not touched
        // here.
        WebStorage.getInstance().deleteAllData()
    }
}
