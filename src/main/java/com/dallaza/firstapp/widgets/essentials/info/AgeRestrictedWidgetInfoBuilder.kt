/*
 * Declares the two transformations that rebuild an essentials widget info for age-restricted
 * content.
 */
package com.dallaza.firstapp.widgets.essentials.info

interface AgeRestrictedWidgetInfoBuilder {
    fun createAgeRestrictedWidgetInfoForEssentials(info: EssentialsWidgetInfo): EssentialsWidgetInfo
    fun createAgeRestrictedWidgetInfoForFeaturedApp(info: EssentialsWidgetInfo): EssentialsWidgetInfo
}
