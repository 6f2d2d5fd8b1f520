/*
 * Opens a clicked content link with utm_campaign and utm_source added, then records an analytics
 * event. The URI is built inside the consistency wrapper. Opening and logging happen only when
 * that build yields a non-null URI.
 */
package com.welsavel.toolbar.common.util.helpers

import android.content.Context
import android.net.Uri

import androidx.annotation.WorkerThread

import com.welsavel.toolbar.common.util.ConsistencyUtil
import com.welsavel.toolbar.common.util.StartComponentsUtil
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.domain.interactor.AnalyticsInteractor
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider

class ContentHelper(
    private val analyticsInteractor: AnalyticsInteractor,
    private val startComponentsUtil: StartComponentsUtil
) {
    /**
     * Annotated for worker-thread use, so callers must invoke it off the main thread.
     */
    @WorkerThread
    fun handleContentItemClicked(
        context: Context,
        launchSourceDataProvider: LaunchSourceDataProvider,
        link: String?,
        utmCampaign: String?,
        utmSource: String?,
        useTrustedWebActivity: Boolean,
        analyticsEventName: String
    ) {
        ConsistencyUtil.safelyPerformGenericOperation {
            Uri.parse(link)
                .buildUpon()
                .appendQueryParameter("utm_campaign", utmCampaign)
                .appendQueryParameter("utm_source", utmSource)
                .build()
        }?.let {
            startComponentsUtil.openUri(
                context,
                launchSourceDataProvider,
                useTrustedWebActivity,
                it
            )
            // The event records the link as it was given, not the URI with the utm parameters
            // added.
            analyticsInteractor.logEvent(
                context,
                AnalyticsEvent(analyticsEventName, mapOf("url" to link))
            )
        }
    }
}
