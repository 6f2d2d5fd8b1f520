package com.dallaza.firstapp.fsd

import com.dallaza.firstapp.posseCommon.ApplicationConstants

/** How classified content reaches the screen; NOTIFICATION posts it as a notification only. */
enum class DeliveryMechanism { FULLSCREEN_NOTIFICATION, OVERLAY, IGNITE, NOTIFICATION }

/** The message's "type": content to show (FSD), an alert that is only a notification (PUSH), or a command. */
enum class NotificationType {
    FSD, PUSH, COMMAND;

    companion object {
        /** A missing or unknown type counts as FSD. */
        fun of(type: String?) = entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: FSD
    }
}

/** A push message and what FsdClassifierImpl decided about it. */
data class FsdData(val data: Map<String, String?>) {
    val effectiveType = NotificationType.of(data["type"])
    var mode = "webview"
    var isNotificationOnly = false
    var fsdEnabled = false
    var scheduled = false
    var overlayPerm = false
    var fullscreenPerm = false
    var ignitePackageName: String? = null
    var deliveryMechanism = DeliveryMechanism.NOTIFICATION
    var shouldIgnore = false
    var ignoredReason: String? = null
    var shouldRetry = false

    fun isCommand() = effectiveType == NotificationType.COMMAND

    /** Content needs a url and the notification title that every delivery posts. */
    fun isValidated() = isCommand() || (!data["url"].isNullOrBlank() && data["notification_title"] != null)

    /** Terms-of-service campaigns are the "optin-" pages. */
    fun isTosNotification() = data["url"].orEmpty().contains(ApplicationConstants.TOS_CAMPAIGN_PREFIX)

    fun isCct() = mode == "cct"

    fun isTwa() = mode == "twa"
}
