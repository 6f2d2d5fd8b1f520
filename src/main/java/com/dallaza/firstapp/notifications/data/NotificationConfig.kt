package com.dallaza.firstapp.notifications.data

/** Config "notification_grouping_config": the channels whose notifications are grouped together. */
data class NotificationConfig(val channelConfigs: List<ChannelGroupConfig> = emptyList())

/** One group: the notifications of these channels share a group. */
data class ChannelGroupConfig(val channelIds: List<String> = emptyList())
