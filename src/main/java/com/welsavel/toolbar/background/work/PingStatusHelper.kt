/*
 * Schedules a daily worker that logs a ping event saying whether ToolbarService is running and
 * whether notifications are allowed.
 */
package com.welsavel.toolbar.background.work

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.welsavel.toolbar.background.toolbar.ToolbarService
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import java.util.concurrent.TimeUnit

class PingStatusHelper {
    /**
     * KEEP leaves an already scheduled request in place, so calling this on every launch does not
     * restart the one-day period.
     */
    fun launchPingStatusWork(workManager: WorkManager) {
        workManager.enqueueUniquePeriodicWork(
            WORK_NAME, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<PingStatusWorker>(1, TimeUnit.DAYS).build()
        )
    }

    companion object {
        const val WORK_NAME = "discover_bar_ping_status"
    }
}

/** Reports once a day whether the bar is showing. */
class PingStatusWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Without an initialized SDK nothing is logged, but the work still returns success, so it
     * stays on its daily schedule and is not retried.
     */
    override fun doWork(): Result {
        if (ToolbarAppHelper.isInitialized()) {
            // Both values are sent as the strings true or false.
            ToolbarAppHelper.analyticsInteractor.logEvent(
                applicationContext, AnalyticsEvent(
                    Constants.EVENT_PING, mapOf(
                        "running" to ToolbarAppHelper.isServiceRunning(ToolbarService::class.qualifiedName).toString(),
                        "notifications_enabled" to ToolbarAppHelper.notificationManagerUtil.areNotificationsEnabled().toString()
                    )
                )
            )
        }
        return Result.success()
    }
}
