/*
 * Forwards a payload's content to an external component by explicit broadcast, after rewriting its
 * url for webview delivery and FSD attribution through UrlTemplateUtils.
 */
package com.dallaza.firstapp.fsd

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import com.dallaza.firstapp.MainActivity
import com.dallaza.firstapp.posseCommon.ContentSource
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.Source
import com.dallaza.firstapp.posseCommon.UrlParams
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class FsdDeliveryUtils @Inject constructor(
    @ApplicationContext private val context: Context,
    private val urlTemplateUtils: UrlTemplateUtils,
) {

    fun deliverIgniteContent(igniteComponent: ComponentName, data: Map<String, String?>) {
        val url: String? = data["url"]
        // With a null or empty url, only an error is logged and no broadcast is sent.
        if (!url.isNullOrEmpty()) {
            Log.debug("[FSD] deliver notification and content using ignite")
            // The delivery-mode parameter is set to "webview" first; the utm medium is then
            // appended or replaced with the FSD content source on that result.
            val finalUrl = urlTemplateUtils.appendOrReplaceUtmMedium(
                urlTemplateUtils.replaceUrlParams(
                    url,
                    UrlParams.DELIVERY_MODE to "webview"
                ),
                ContentSource.FSD
            )
            val mid = data["mid"]
            val retryType = data["retryType"]
            // mid and retryType are passed as they are, and are null when absent from the payload.
            val params = bundleOf(
                "url" to finalUrl,
                "mid" to mid,
                "retryType" to retryType,
                "source" to Source.FSD_IGNITE.value,
                "content_source" to ContentSource.FSD.value
            )

            val activityName = MainActivity::class.java.name

            Log.debug("[FSD] deliverIgniteContent, finalUrl=$finalUrl, activityName=$activityName, component=$igniteComponent")
            // Hand the content over to the Ignite component via broadcast
            val intent = Intent().apply {
                action = IGNITE_DELIVERY_ACTION
                // The receiver gets this app's package and the MainActivity class name, with the
                // final url both as DATA_URI and inside the PAYLOAD bundle.
                putExtra("cm.fsd.activity.NAME", activityName)
                putExtra("cm.fsd.package.NAME", context.packageName)
                putExtra("cm.fsd.activity.DATA_URI", finalUrl)
                putExtra("cm.fsd.activity.PAYLOAD", params)
                // The explicit component limits delivery to igniteComponent.
                setComponent(igniteComponent)
            }

            context.sendBroadcast(intent)
        } else {
            Log.error("[FSD] deliverIgniteContent - URL is null or empty.")
        }
    }
}
