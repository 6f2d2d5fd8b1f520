package com.welsavel.toolbar.common.model.config

import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.common.model.config.styling.ThemeSet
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
    fun shouldHideNotificationOnLockedScreen(): Boolean = hideOnLockedScreen
}

/** uiMode: 0 follows the system, 1 light, 2 dark; colorSet is the one chosen for it. */
data class AppStyling(
    val colorSet: ColorSet?,
    val themeSet: ThemeSet?,
    val buttonOutlineOs12: Boolean?,
    val uiMode: Int?
)

data class ColorSet(
    val hubMenuContentBackgroundColor: String? = null,
    val textColor: String? = null,
    val notificationAppearance: NotificationAppearance? = null,
    val customizationAppearance: CustomizationAppearance? = null
)

data class NotificationAppearance(
    val backgroundColorSdk31: String? = null,
    val buttonColor: String? = null,
    val buttonOutlineColor: String? = null,
    val buttonBackgroundColor: String? = null
)

data class CustomizationAppearance(val addIconColor: String? = null, val cardBackgroundColorAlt: String? = null)

data class ToolbarContentConfig(val isTickerEnabled: Boolean)
