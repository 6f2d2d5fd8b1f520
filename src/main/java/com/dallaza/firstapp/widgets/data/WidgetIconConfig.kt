/*
 * Describes per-device icon configuration and the list that wraps it.
 */
package com.dallaza.firstapp.widgets.data

/**
 * Icon size (dp), shape (circle, square or squircle) and label lines for one brand and model
 * (widget_icon_config, Gson). A null brand or model matches any; null maxLines leaves the default.
 */
data class WidgetIconConfig(
    val brand: String?,
    val shape: String,
    val cornerRadius: Int?,
    val model: String?,
    val size: Double,
    val maxLines: Int? = null,
)

/**
 * default is used when no item matches this device.
 */
data class WidgetIconConfigList(
    val items: List<WidgetIconConfig>,
    val default: WidgetIconConfig,
)
