package com.dallaza.firstapp.widgets.domain

import com.welsavel.softbox.common.model.config.ContentConfig
import com.dallaza.firstapp.widgets.data.IconButtonConfig
import com.dallaza.firstapp.widgets.data.MarqueeButtonsConfigHolder
import com.dallaza.firstapp.widgets.data.WidgetAppsConfig
import com.dallaza.firstapp.widgets.data.WidgetBadgeConfig
import com.dallaza.firstapp.widgets.data.WidgetIconConfigList

interface RemoteConfigManager {

    val widgetAppsConfig: WidgetAppsConfig

    val marqueeButtonsConfig: MarqueeButtonsConfigHolder

    val widgetIconConfig: WidgetIconConfigList

    val widgetFlipperAnimationStyleConfig: String

    val widgetBadgeConfig: WidgetBadgeConfig

    val contentConfig: ContentConfig

    val settingsToAboutUs: Boolean

    val widgetShowTwoAppRows: Boolean

    val settingsButtonConfig: IconButtonConfig

    val settingsButtonDeepLink: String

    val enablePostInstallAutoLaunch: Boolean

    fun hasFetched(): Boolean

    /**
     * The sizer treats 0 as no cap: marquee max height becomes 0 dp.
     */
    val widgetMarqueeAspectRatio: Float

    /**
     * The sizer treats 0 as no minimum: marquee min height becomes 0 dp.
     */
    val widgetMarqueeMinAspectRatio: Float

}
