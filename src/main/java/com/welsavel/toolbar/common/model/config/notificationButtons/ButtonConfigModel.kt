/*
 * Models one bar button with its texts, links, icons and asset for each language. Each getter
 * first picks one LocalizedButton: the locale's language, then the fallback locale's language,
 * then the first entry in the map. When the map is empty, all getters return null.
 */
package com.welsavel.toolbar.common.model.config.notificationButtons

import com.welsavel.toolbar.R
import com.welsavel.toolbar.common.model.config.styling.ThemeSet
import java.util.Locale

/** A button's texts and links in one language; [icons] holds icon links by theme code. */
data class LocalizedButton(
    val label: String? = null,
    val links: List<String>? = null,
    val icons: Map<String, String>? = null,
    val asset: String? = null
)

/**
 * This is not a data class, so two instances compare by identity; position, replaceability and the
 * customization flag are var so they can change after parsing.
 */
class ButtonConfigModel(
    val id: Long,
    var buttonReplaceable: Boolean = true,
    var isOptionForCustomization: Boolean = false,
    var positionIndex: Int = 0,
    val useInterstitial: Boolean = false,
    val category: String? = null,
    val enableTrustedWebActivity: Boolean = false,
    val localized: Map<String, LocalizedButton> = emptyMap()
) {
    /**
     * Every button uses the same placeholder drawable.
     */
    val iconRes: Int get() = R.drawable.ic_placeholder

    /** The entry for the locale's language, else the fallback's, else the first one. */
    private fun localizedFor(locale: Locale?, fallbackLocale: Locale?): LocalizedButton? =
        localized[locale?.language] ?: localized[fallbackLocale?.language] ?: localized.values.firstOrNull()

    fun getLabel(locale: Locale?, fallbackLocale: Locale?): String? = localizedFor(locale, fallbackLocale)?.label

    /**
     * Only the entry's first link is used; the result is null when the entry has no links.
     */
    fun getFirstLink(locale: Locale?, fallbackLocale: Locale?): String? =
        localizedFor(locale, fallbackLocale)?.links?.firstOrNull()

    /**
     * Looks up the theme's code first and otherwise takes the entry's first icon in map order.
     * Example: for icons {x: a, y: b}, code y gives b, code z gives a and a null theme gives a.
     */
    fun getIconLink(locale: Locale?, fallbackLocale: Locale?, themeCode: ThemeSet?): String? =
        localizedFor(locale, fallbackLocale)?.icons?.let { it[themeCode?.code] ?: it.values.firstOrNull() }

    /**
     * The theme code becomes a folder prefix. Example: asset icon.png with theme code t gives
     * t/icon.png, and without a theme the result is icon.png.
     */
    fun getAssetFileName(locale: Locale?, fallbackLocale: Locale?, themeCode: ThemeSet?): String? =
        localizedFor(locale, fallbackLocale)?.asset?.let { asset -> themeCode?.let { "${it.code}/$asset" } ?: asset }

    /**
     * Ignores both locales and returns iconRes.
     */
    fun getIconResId(locale: Locale?, fallbackLocale: Locale?): Int = iconRes

    /**
     * Leaves the localized texts out of the string.
     */
    override fun toString() = "ButtonConfigModel(id=$id, position=$positionIndex, option=$isOptionForCustomization)"
}
