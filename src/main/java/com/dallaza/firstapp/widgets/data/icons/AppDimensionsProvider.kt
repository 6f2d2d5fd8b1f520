/*
 * Looks up icon size, shape and label lines for the current device's brand and model in an icon
 * config list. The public getters all go through entry, so every value comes from the same chosen
 * entry.
 */
package com.dallaza.firstapp.widgets.data.icons

import android.os.Build
import com.dallaza.firstapp.widgets.data.WidgetIconConfig
import com.dallaza.firstapp.widgets.data.WidgetIconConfigList
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetConfig
import javax.inject.Inject

/**
 * Picks this device's entry of widget_icon_config: brand and model both matching, else the brand
 * alone with no model, else the default. A null config uses the built-in one.
 */
class AppDimensionsProvider @Inject constructor() {

    fun getAppIconSize(config: WidgetIconConfigList?): Double = entry(config).size

    fun getAppIconShape(config: WidgetIconConfigList?): String = entry(config).shape

    /** The featured app's label lines, 2 unless configured. */
    fun getFeaturedAppLabelMaxLines(config: WidgetIconConfigList?): Int = entry(config).maxLines ?: 2

    /** The essentials widget's label lines; 0 (unless configured) leaves the sizer's count. */
    fun getEssentialsAppLabelMaxLines(config: WidgetIconConfigList?): Int = entry(config).maxLines ?: 0

    private fun entry(config: WidgetIconConfigList?): WidgetIconConfig {
        // Relies on the built-in EssentialsWidgetConfig having a widgetIconConfig, or the !!
        // throws.
        val list = config ?: EssentialsWidgetConfig().widgetIconConfig!!
        // Brand is compared case-insensitively against Build.BRAND. An item whose brand is null
        // never passes this filter.
        val brand = list.items.filter { it.brand.equals(Build.BRAND, ignoreCase = true) }
        // Example: on brand X with model Y, items (X,Y) and (X,null) give the first. On model Z
        // they give the second, and on any other brand the default.
        return brand.firstOrNull { it.model.equals(Build.MODEL, ignoreCase = true) }
            ?: brand.firstOrNull { it.model == null }
            ?: list.default
    }
}
