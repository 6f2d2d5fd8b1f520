/*
 * Starts and stops ToolbarService and opens links from the bar in the right kind of activity.
 */
package com.welsavel.toolbar.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.welsavel.toolbar.background.toolbar.ToolbarServiceStarter
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.domain.interactor.AnalyticsInteractor

class StartComponentsUtil {
    fun launchToolbarService(context: Context, intent: Intent, analyticsInteractor: AnalyticsInteractor) {
        // On Android 8.0 and later the service must call startForeground soon after this, which
        // ToolbarService does on every start.
        ContextCompat.startForegroundService(context, intent)
        // Every start is logged with its action; a null action is logged as null.
        analyticsInteractor.logEvent(context, AnalyticsEvent(Constants.EVENT_SERVICE_START, mapOf("action" to intent.action)))
    }

    fun stopToolbarService(context: Context, toolbarServiceStarter: ToolbarServiceStarter) {
        // Uses the plain service intent, since the action makes no difference when stopping.
        context.stopService(toolbarServiceStarter.getServiceIntent(context))
    }

    /** Opens a link from the bar in a custom tab or in the browser, marking the launch as coming from the bar. */
    fun openUri(context: Context, launchSourceDataProvider: LaunchSourceDataProvider, useTrustedWebActivity: Boolean, uri: Uri) {
        launchSourceDataProvider.setLaunchSource(LaunchSourceDataProvider.SOURCE_DISCOVER_BAR)
        val intent = if (useTrustedWebActivity) {
            // The custom tab's intent gets the link as its data and opens it in a custom tab where
            // the browser supports one.
            CustomTabsIntent.Builder().build().intent.setData(uri)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        // NEW_TASK lets callers pass a context that is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
