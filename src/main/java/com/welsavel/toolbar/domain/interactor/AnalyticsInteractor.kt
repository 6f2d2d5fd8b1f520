/*
 * The domain entry point for analytics: it builds the default parameters from the current
 * configuration and forwards events to the repository.
 */
package com.welsavel.toolbar.domain.interactor

import android.content.Context
import android.content.res.Configuration
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.data.repository.impl.AnalyticsRepositoryImpl

class AnalyticsInteractor(private val repository: AnalyticsRepositoryImpl, val userId: String) {
    /** Parameters sent with every event: the user, the language and the night mode of the moment. */
    fun setDefaultParams(context: Context) {
        val configuration = context.resources.configuration
        repository.setDefaultParams(
            context, mapOf(
                "mpid" to userId,
                "locale" to configuration.locales[0].toLanguageTag(),
                "dark_mode" to (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES).toString()
            )
        )
    }

    fun logEvent(context: Context, event: AnalyticsEvent) = repository.logEvent(context, event)
}
