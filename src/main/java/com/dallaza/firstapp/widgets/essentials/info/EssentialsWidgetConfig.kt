/*
 * Holds the display settings of an essentials widget, each with a default, so callers override
 * only the fields they need through copy, as the age-restricted builder does.
 */
package com.dallaza.firstapp.widgets.essentials.info

import com.dallaza.firstapp.widgets.data.IconButtonConfig
import com.dallaza.firstapp.widgets.data.MarqueeButtonsConfigHolder
import com.dallaza.firstapp.widgets.data.WidgetBadgeConfig
import com.dallaza.firstapp.widgets.data.WidgetIconConfig
import com.dallaza.firstapp.widgets.data.WidgetIconConfigList

/**
 * By default two-row display is off while maxAppRows is 2, the badge config is disabled, and the
 * marquee buttons holder has null entries. The icon config lists four per-device entries, two of
 * them motorola. It also has a default entry with null brand, model and corner radius, a square
 * shape and size 48.
 */
data class EssentialsWidgetConfig(
    val settingsButtonConfig: IconButtonConfig = emptyIconConfig,
    val marqueeButtonsConfigHolder: MarqueeButtonsConfigHolder = MarqueeButtonsConfigHolder(null, null),
    val settingsButtonDeepLink: String = "",
    val settingsToAboutUs: Boolean = false,
    val widgetMarqueeAspectRatio: Float = 1f,
    val widgetMarqueeMinAspectRatio: Float = 1.6f,
    val widgetShowTwoAppRows: Boolean = false,
    val maxAppRows: Int = 2,
    val widgetBadgeConfig: WidgetBadgeConfig? = WidgetBadgeConfig(false),
    val widgetIconConfig: WidgetIconConfigList? = WidgetIconConfigList(
        items = listOf(
            WidgetIconConfig(
                brand = "samsung",
                shape = "squircle",
                cornerRadius = 35,
                model = "SM-S931U",
                size = 54.0
            ),
            WidgetIconConfig(
                brand = "motorola",
                shape = "squircle",
                cornerRadius = 35,
                model = "moto g - 2025",
                size = 48.0
            ),
            WidgetIconConfig(
                brand = "google",
                shape = "circle",
                cornerRadius = 35,
                model = "Pixel 6a",
                size = 48.0
            ),
            WidgetIconConfig(
                brand = "motorola",
                shape = "squircle",
                cornerRadius = 35,
                model = "motorola edge 50 fusion",
                size = 48.0
            )
        ),
        default = WidgetIconConfig(brand = null, shape = "square", cornerRadius = null, model = null, size = 48.0)
    ),
    val flipperAnimationStyle: String = "default"
)
