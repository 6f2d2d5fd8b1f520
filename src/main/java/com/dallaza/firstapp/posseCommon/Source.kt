/*
 * Enum of content display surfaces, listed alphabetically.
 */
package com.dallaza.firstapp.posseCommon

/** Where a piece of content was shown from; value is what events and extras carry. */
enum class Source(val value: String) {
    /**
     * Each value is the constant's name in lower case, e.g. NOTIFICATION_ONLY_FSD is
     * "notification_only_fsd". Events and extras hold the value, not the name.
     */
    AUTO_PUSH_TOS("auto_push_tos"),
    AUTO_PUSH_TWA("auto_push_twa"),
    AUTO_PUSH_WEBVIEW("auto_push_webview"),
    CCT("cct"),
    FSD("fsd"),
    FSD_IGNITE("fsd_ignite"),
    FSD_TOS("fsd_tos"),
    FULLSCREEN_TOS("fullscreen_tos"),
    FULLSCREEN_TWA("fullscreen_twa"),
    FULLSCREEN_WEBVIEW("fullscreen_webview"),
    NOTIFICATION_CCT("notification_cct"),
    NOTIFICATION_FSD("notification_fsd"),
    NOTIFICATION_ONLY_FSD("notification_only_fsd"),
    NOTIFICATION_ONLY_TOS("notification_only_tos"),
    NOTIFICATION_ONLY_TWA("notification_only_twa"),
    NOTIFICATION_TOS("notification_tos"),
    NOTIFICATION_TWA("notification_twa"),
    TWA("twa"),
}
