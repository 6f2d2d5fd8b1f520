/*
 * Sets up the app's notification channels and looks up grouping settings for each channel from a
 * remote JSON config. initializeChannels removes the legacy channel IDs, then registers the
 * current channels through the injected NotificationManager. getChannelGroupConfig reads and
 * parses the config string on every call. It returns the first group that lists the channel ID, or
 * defaults when nothing matches or parsing fails. Parse failures are logged and reported to
 * Crashlytics instead of being thrown.
 */
package com.dallaza.firstapp.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.dallaza.firstapp.R
import com.dallaza.firstapp.notifications.data.ChannelGroupConfig
import com.dallaza.firstapp.notifications.data.NotificationConfig
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NotificationChannelManagerImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val notificationManager: NotificationManager,
    private val posseConfigHolder: PosseConfigHolder,
    private val gson: Gson,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : NotificationChannelManager {

    /**
     * Registers four channels in one batch. Registering an ID that already exists updates its name
     * and description but keeps any importance the user has changed. The first channel is low
     * importance, so it posts without sound; the last one sets no description.
     */
    private fun createNotificationChannels(context: Context) {
        val silentChannel = NotificationChannel(
            "dallaza-124322",
            context.getString(R.string.channel_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = context.getString(R.string.channel_description)
        }

        val alertChannel = NotificationChannel(
            "welsavel-alerts",
            context.getString(R.string.channel_name_push),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = context.getString(R.string.channel_description_push)
        }

        val networkAlertChannel = NotificationChannel(
            "networkAlerts",
            context.getString(R.string.network_alert_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = context.getString(R.string.network_alert_channel_description)
        }

        val carrierCommunicationChannel = NotificationChannel(
            "carrierCommunication",
            context.getString(R.string.widget_service_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        val channels = listOf(
            silentChannel,
            alertChannel,
            networkAlertChannel,
            carrierCommunicationChannel
        )

        notificationManager.createNotificationChannels(channels)
    }

    private fun deleteNotificationChannels(channelIds: List<String>) {
        for (channelId in channelIds) {
            notificationManager.deleteNotificationChannel(channelId)
        }
    }

    // Channels without a matching group config get the default one
    override fun getChannelGroupConfig(channelId: String): ChannelGroupConfig =
        getNotificationConfig().channelConfigs.find { it.channelIds.contains(channelId) }
            ?: ChannelGroupConfig()

    @VisibleForTesting
    fun getNotificationConfig(): NotificationConfig {
        val configJson = posseConfigHolder.getString("notification_grouping_config", "{}")

        return try {
            // Gson returns null for an empty string, so the !! turns that case into an exception
            // that the catch handles by returning the default config.
            gson.fromJson(configJson, NotificationConfig::class.java)!!
        } catch (e: Exception) {
            // Log if the JSON is malformed
            Log.error("Failed to parse NotificationConfig from $configJson", e)
            firebaseCrashlytics.recordException(e)

            // A default NotificationConfig here makes getChannelGroupConfig find no match and fall
            // back to ChannelGroupConfig().
            NotificationConfig()
        }
    }

    /**
     * Deletion runs before creation, so a current channel ID that also appears in the legacy list
     * ends up present rather than removed.
     */
    override fun initializeChannels() {
        deleteNotificationChannels(ChannelConstants.legacyChannels)
        createNotificationChannels(context)
    }
}
