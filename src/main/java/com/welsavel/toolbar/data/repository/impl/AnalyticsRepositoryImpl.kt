/*
 * Passes default parameters and events straight to FirebaseAnalyticsProvider, adding no logic of
 * its own.
 */
package com.welsavel.toolbar.data.repository.impl

import android.content.Context
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.data.analytics.impl.FirebaseAnalyticsProvider

class AnalyticsRepositoryImpl(private val analyticsProvider: FirebaseAnalyticsProvider) {
    fun setDefaultParams(context: Context, params: Map<String, String?>) = analyticsProvider.setDefaultParams(context, params)

    /**
     * Filtering and any click insert happen inside the provider.
     */
    fun logEvent(context: Context, event: AnalyticsEvent) = analyticsProvider.logEvent(context, event)
}
