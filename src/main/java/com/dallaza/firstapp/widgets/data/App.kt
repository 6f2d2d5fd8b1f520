package com.dallaza.firstapp.widgets.data

/** One app of widget_apps_config's houseApps or popularApps (Gson). */
data class App(
    val appId: String?,
    val url: String?,
    val name: String?,
    val logo: String?,
)
