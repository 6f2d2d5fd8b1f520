/*
 * Declares the read-only view of remote configuration that the widget code depends on, with one
 * getter per setting plus a hasFetched flag.
 */
package com.dallaza.firstapp.widgets.domain

import com.welsavel.softbox.common.model.config.ContentConfig
import com.dallaza.firstapp.widgets.data.IconButtonConfig
import com.dallaza.firstapp.widgets.data.MarqueeButtonsConfigHolder
import com.dallaza.firstapp.widgets.data.WidgetAppsConfig
import com.dallaza.firstapp.widgets.data.WidgetBadgeConfig
import com.dallaza.firstapp.widgets.data.WidgetIconConfigList

interface RemoteConfigManager {

    /**
     * Only the app, icon-list and badge getters are nullable, so callers must handle a missing
     * value there; the other getters always return a value.
     */
    fun getWidgetAppsConfig(): WidgetAppsConfig?

    fun getMarqueeButtonsConfig(): MarqueeButtonsConfigHolder

    fun getWidgetIconConfig(): WidgetIconConfigList?

    fun getWidgetFlipperAnimationStyleConfig(): String

    fun getWidgetBadgeConfig(): WidgetBadgeConfig?

    fun getContentConfig(): ContentConfig

    fun getSettingsToAboutUs(): Boolean

    fun getWidgetShowTwoAppRows(): Boolean

    fun getSettingsButtonConfig(): IconButtonConfig

    fun getSettingsButtonDeepLink(): String

    fun getEnablePostInstallAutoLaunch(): Boolean

    fun hasFetched(): Boolean

    /**
     * The sizer treats 0 as no cap: marquee max height is unbounded.
     */
    fun getWidgetMarqueeAspectRatio(): Float

    /**
     * The sizer divides the marquee width by this ratio to get the marquee's minimum height, and
     * treats 0 as no minimum.
     */
    fun getWidgetMarqueeMinAspectRatio(): Float

}
