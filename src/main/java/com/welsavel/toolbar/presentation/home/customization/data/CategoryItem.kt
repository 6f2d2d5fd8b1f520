/*
 * Describes a button row for the customization lists. CategoryItem holds what every list reads,
 * and CategoryRowItem adds where its icon comes from and where it links.
 */
package com.welsavel.toolbar.presentation.home.customization.data

/** A button as the customization screen lists it. */
abstract class CategoryItem {
    abstract val id: Long
    abstract val positionIndex: Int
    abstract var isOptionForCustomization: Boolean
    abstract val replaceable: Boolean
    abstract val label: String?
    abstract val useInterstitial: Boolean
    abstract val category: String?
}

/**
 * As a data class, its equals and hashCode cover every constructor field, so two rows match only
 * when all of them match. This is how lists find an item.
 */
data class CategoryRowItem(
    override val id: Long,
    override val positionIndex: Int,
    override var isOptionForCustomization: Boolean,
    override val replaceable: Boolean,
    override val label: String?,
    val iconLink: String?,
    val assetFileName: String?,
    val enableTrustedWebActivity: Boolean,
    val link: String?,
    val iconResId: Int,
    val iconRes: Int,
    val defaultLabel: String?,
    override val useInterstitial: Boolean,
    override val category: String?
) : CategoryItem()
