/*
 * Opens an external URL by one of three routes. URLs that posseConfigHolder marks as ignite
 * domains go straight to a plain ACTION_VIEW intent. Other URLs launch a Chrome Custom Tab when
 * supported, and an unsupported or failed tab falls back to ACTION_VIEW. openInBrowser is the
 * shared fallback and catches a missing activity itself, so openExternalLink never throws
 * ActivityNotFoundException.
 */
package com.dallaza.firstapp.posseCommon

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.net.toUri

import javax.inject.Inject

class BrowserUtilsImpl @Inject constructor(
    private val chromeCustomTab: ChromeCustomTab,
    private val posseConfigHolder: PosseConfigHolder
) : BrowserUtils {

    @ExcludeFromJacocoGeneratedReport
    override fun openExternalLink(context: Context, externalUrl: String) {
        if (posseConfigHolder.isIgniteDomain(externalUrl)) {
            Log.debug("$TAG :: Showing ActionView for special domain url=$externalUrl")
            openInBrowser(context, externalUrl.toUri())
        } else if (chromeCustomTab.isSupported(context)) {
            try {
                Log.debug("$TAG :: Showing CCT for url=$externalUrl")
                chromeCustomTab.launch(context, externalUrl)
            } catch (activityNotFoundException: ActivityNotFoundException) {
                Log.warn("$TAG :: CCT Activity not found")
                openInBrowser(context, externalUrl.toUri())
            }
        } else {
            Log.info("$TAG :: CCT not supported")
            openInBrowser(context, externalUrl.toUri())
        }
    }

    private fun openInBrowser(context: Context, uri: Uri) {
        try {
            Log.debug("$TAG :: Trying ACTION.VIEW for url=$uri")
            Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from one without this flag fails.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { context.startActivity(it, null) }
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Log.warn("$TAG :: Browser Activity not found for url=$uri")
        }
    }

    companion object {
        const val TAG = "[BrowserUtils]"
    }
}
