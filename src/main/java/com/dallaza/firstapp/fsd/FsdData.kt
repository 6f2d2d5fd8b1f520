/*
 * Holds a message's data map and every flag the classifier writes into it. The defaults describe a
 * plain notification in webview mode until classification changes them.
 */
package com.dallaza.firstapp.fsd

import com.dallaza.firstapp.posseCommon.ApplicationConstants

/** A push message and what FsdClassifierImpl decided about it. */
data class FsdData(val data: Map<String, String?>) {
    /**
     * Computed once, from the type entry, when the object is created.
     */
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

    /**
     * mode is written by FsdClassifierUtils.chooseMode; webview is its default.
     */
    fun isCct() = mode == "cct"

    fun isTwa() = mode == "twa"
}
