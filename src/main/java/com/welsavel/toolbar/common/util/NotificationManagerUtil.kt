/*
 * Wraps the notification managers to create the bar's channel and to report whether the user
 * allows notifications.
 */
package com.welsavel.toolbar.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.welsavel.toolbar.R

class NotificationManagerUtil(
    private val notificationManagerCompat: NotificationManagerCompat,
    private val notificationManager: NotificationManager,
    private val sdkInt: Int
) {
    /** The channel is named in the current language, so it is created again when the configuration changes. */
    fun createNotificationChannels(context: Context) {
        // Channels exist only from Android 8.0, so below it nothing is created.
        if (sdkInt >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id only updates its name and keeps the user's
            // settings, so repeated calls are fine.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.toolbar_main_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                ).apply { setShowBadge(false) }
            )
        }
    }

    /**
     * Reflects the app-wide switch, not the channel's own setting.
     */
    fun areNotificationsEnabled(): Boolean = notificationManagerCompat.areNotificationsEnabled()

    companion object {
        const val CHANNEL_ID = "discover_bar"
    }
}
