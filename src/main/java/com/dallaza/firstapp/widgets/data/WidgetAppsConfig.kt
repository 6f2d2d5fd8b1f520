/*
 * Mix of house and popular apps, each given a percent share of slots.
 */
package com.dallaza.firstapp.widgets.data

data class WidgetAppsConfig(
    val enabled: Boolean,
    val houseApps: List<App>? = listOf(),
    val houseAppsPercentOfSlots: Int = 0,
    val popularApps: List<App> = listOf(),
    val popularAppsPercentOfSlots: Int = 0
)
