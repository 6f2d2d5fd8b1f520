/*
 * The colors of one light or dark set, with separate groups for the notification and the
 * customization screen.
 */
package com.welsavel.toolbar.common.model.config

data class ColorSet(
    val hubMenuContentBackgroundColor: String? = null,
    val textColor: String? = null,
    val notificationAppearance: NotificationAppearance? = null,
    val customizationAppearance: CustomizationAppearance? = null
)
