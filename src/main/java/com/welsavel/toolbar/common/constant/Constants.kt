/*
 * Shared values: the default locale, the utm values added to links opened from the bar, and the
 * names of the analytics events that the bar's parts log.
 */
package com.welsavel.toolbar.common.constant

import java.util.Locale

object Constants {
    val DEFAULT_LOCALE: Locale = Locale.ENGLISH
    const val UTM_SOURCE = "discover_bar"
    const val UTM_MEDIUM_BUTTON = "button"
    const val UTM_MEDIUM_TICKER = "ticker"
    const val EVENT_BUTTON_CLICK = "discover_bar_button_click"
    const val EVENT_CONTENT_CLICK = "discover_bar_content_click"
    const val EVENT_CUSTOMIZE_SAVED = "discover_bar_customize_saved"
    const val EVENT_PING = "discover_bar_ping"
    const val EVENT_SERVICE_START = "discover_bar_service_start"
}
