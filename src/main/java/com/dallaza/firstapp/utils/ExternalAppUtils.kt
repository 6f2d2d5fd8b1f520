/*
 * Decides whether a URL would open in an app other than this one and the general browsers. It asks
 * the package manager which packages have browsable VIEW activities for the URL, and removes this
 * app from that set.
 */
package com.dallaza.firstapp.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

interface ExternalAppUtils {
    fun isHandledByExternalApp(url: String): Boolean
}

/**
 * A URL is an external app's when another app than this one and the browsers opens it: a web URL
 * that some app claims beyond those that open any web page, or another scheme that an app opens.
 */
class ExternalAppUtilsImpl @Inject constructor(@ApplicationContext private val context: Context) : ExternalAppUtils {
    override fun isHandledByExternalApp(url: String): Boolean {
        val uri = Uri.parse(url)
        val handlers = handlers(uri) - context.packageName
        return if (uri.scheme == "http" || uri.scheme == "https") {
            (handlers - handlers(Uri.parse("https://www.example.com"))).isNotEmpty()
        } else {
            handlers.isNotEmpty()
        }
    }

    /**
     * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT. On Android 11 and
     * later, the result also depends on which packages this app can see.
     */
    private fun handlers(uri: Uri): Set<String> = context.packageManager
        .queryIntentActivities(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE), PackageManager.MATCH_DEFAULT_ONLY)
        .map { it.activityInfo.packageName }.toSet()
}
