/*
 * Declares the contract for opening an external URL from a given Context.
 */
package com.dallaza.firstapp.posseCommon

import android.content.Context

interface BrowserUtils {
    fun openExternalLink(context: Context, externalUrl: String)
}
