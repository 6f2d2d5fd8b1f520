/*
 * Interface that CacheDataImpl fulfils by wiping all WebView storage.
 */
package com.dallaza.firstapp.posseCommon

/** The web content's stored data. */
interface CacheData {
    fun deleteAllLocalStorage()
}
