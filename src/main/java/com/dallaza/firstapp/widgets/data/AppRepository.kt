/*
 * Builds the widgets' app list from remote config, or falls back to the built-in list.
 */
package com.dallaza.firstapp.widgets.data

import com.dallaza.firstapp.posseCommon.AppType
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.widgets.domain.RemoteConfigManager
import com.dallaza.firstapp.widgets.domain.entity.LocalWidgetApp
import com.dallaza.firstapp.widgets.domain.hardcodedApps

/** The widget apps: widget_apps_config's houseApps then popularApps, or the built-in list. */
class AppRepository(private val remoteConfigManager: RemoteConfigManager) {
    fun getApps(): List<LocalWidgetApp> {
        val config = remoteConfigManager.getWidgetAppsConfig()
        // A missing or disabled config returns hardcodedApps unchanged.
        if (config == null || !config.enabled) return hardcodedApps
        // The index serves as both id and position, so house apps come first, and iconFile stays
        // empty until the icon is cached. Example: 2 house apps and 3 popular apps give ids 0 to
        // 4.
        return (config.houseApps.orEmpty() + config.popularApps.orEmpty()).mapIndexed { index, app ->
            LocalWidgetApp(
                index, app.appId, app.url, app.name, app.logo, index,
                AppType.STI.type, MonetizationType.HOUSE.type, ""
            )
        }
    }
}
