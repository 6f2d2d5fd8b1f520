/*
 * Declares the channel setup and the per-channel grouping lookup that NotifierImpl calls for every
 * notification, plus the old channel ids to delete.
 */
package com.dallaza.firstapp.notifications

import com.dallaza.firstapp.notifications.data.ChannelGroupConfig

/** Creates the app's notification channels and tells which channels group together. */
interface NotificationChannelManager {
    fun initializeChannels()

    fun getChannelGroupConfig(channelId: String): ChannelGroupConfig
}

object ChannelConstants {
    /** Channel ids of earlier releases, deleted at start; none is known to this release. */
    val legacyChannels: List<String> = emptyList()
}
