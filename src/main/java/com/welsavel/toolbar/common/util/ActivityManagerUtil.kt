/*
 * Checks whether a service with the given class name is among the running services.
 */
package com.welsavel.toolbar.common.util

import android.app.ActivityManager

class ActivityManagerUtil(private val activityManager: ActivityManager) {
    /** An app sees its own services here. */
    @Suppress("DEPRECATION")
    fun isServiceRunning(serviceName: String?): Boolean =
        activityManager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceName }
}
