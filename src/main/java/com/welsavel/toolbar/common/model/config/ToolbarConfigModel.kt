/*
 * Holds the parsed bar settings. Every field has a default, so ToolbarConfigModel() is the empty
 * config the service draws before one is parsed. visibleButtonsCount defaults to six here, while
 * the parser falls back to the number of buttons.
 */
package com.welsavel.toolbar.common.model.config

import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import java.util.Locale

/** The discover bar's settings, parsed from the discoverbarConfig, ColorSets and ThemeSets config values. */
data class ToolbarConfigModel(
    val customButtons: List<ButtonConfigModel>? = null,
    val visibleButtonsCount: Int = 6,
    val lockedButtonIds: List<Int>? = null,
    val fallbackLocale: Locale? = null,
    val appStyling: AppStyling? = null,
    val contentConfig: ToolbarContentConfig? = null,
    val hideOnLockedScreen: Boolean = false,
    val experimentName: String? = null,
    val experimentVariant: String? = null
) {
    /**
     * Returns hideOnLockedScreen, which the parser sets to true only when the config says so.
     */
    fun shouldHideNotificationOnLockedScreen(): Boolean = hideOnLockedScreen
}
