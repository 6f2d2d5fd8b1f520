/*
 * Converts between ButtonConfigModel and the CategoryItem rows shown in customization, in both
 * directions. The forward mapping resolves label, icon, asset and link for a locale, a fallback
 * locale and a theme set. The reverse mapping keeps only id, replaceability, customization flag,
 * position, interstitial flag and category, so resolved text and icons are not carried back. Both
 * list functions delegate the iteration to the data-layer mapList.
 */
package com.welsavel.toolbar.presentation.util

import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.common.model.config.styling.ThemeSet
import com.welsavel.toolbar.presentation.home.customization.data.CategoryItem
import com.welsavel.toolbar.presentation.home.customization.data.CategoryRowItem
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
object MapUtil {

    private fun mapButtonConfigToCategoryItem(
        data: ButtonConfigModel,
        locale: Locale,
        fallbackLocale: Locale?,
        themeSet: ThemeSet?
    ): CategoryItem {
        // Arguments are positional, so their order must follow the CategoryRowItem constructor.
        // The label appears twice: once resolved for the requested locale, and once for
        // DEFAULT_LOCALE with no fallback.
        return CategoryRowItem(
            data.id,
            data.positionIndex,
            data.isOptionForCustomization,
            data.buttonReplaceable,
            data.getLabel(locale, fallbackLocale),
            data.getIconLink(locale, fallbackLocale, themeSet),
            data.getAssetFileName(locale, fallbackLocale, themeSet),
            data.enableTrustedWebActivity,
            data.getFirstLink(locale, fallbackLocale),
            data.getIconResId(locale, fallbackLocale),
            data.iconRes,
            data.getLabel(Constants.DEFAULT_LOCALE, null),
            data.useInterstitial,
            data.category
        )
    }

    private fun mapButtonConfigUiModelToButtonConfig(data: CategoryItem): ButtonConfigModel {
        // The order differs from the forward mapping because replaceable comes before the flag and
        // positionIndex fourth; positional arguments must match ButtonConfigModel's constructor.
        return ButtonConfigModel(
            data.id,
            data.replaceable,
            data.isOptionForCustomization,
            data.positionIndex,
            data.useInterstitial,
            data.category
        )
    }

    fun mapListButtonConfigToCategoryItemList(
        data: List<ButtonConfigModel>,
        locale: Locale = Locale.ROOT,
        fallbackLocale: Locale?,
        themeSet: ThemeSet?
    ): List<CategoryItem> {
        // The fully qualified name is needed because this object is itself named MapUtil.
        return com.welsavel.toolbar.data.util.MapUtil.mapList(data) {
            mapButtonConfigToCategoryItem(it, locale, fallbackLocale, themeSet)
        }
    }

    fun mapListCategoryItemToButtonConfig(data: List<CategoryItem>): List<ButtonConfigModel> {
        return com.welsavel.toolbar.data.util.MapUtil.mapList(data) { mapButtonConfigUiModelToButtonConfig(it) }
    }
}
