/*
 * The notification's colors within a color set, which the creators read through
 * notificationAppearanceConfig.
 */
package com.welsavel.toolbar.common.model.config

data class NotificationAppearance(
    val backgroundColorSdk31: String? = null,
    val buttonColor: String? = null,
    val buttonOutlineColor: String? = null,
    val buttonBackgroundColor: String? = null
)
