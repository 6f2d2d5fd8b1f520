/*
 * Two optional color strings of one color set; both default to null.
 */
package com.welsavel.toolbar.common.model.config

data class CustomizationAppearance(val addIconColor: String? = null, val cardBackgroundColorAlt: String? = null)
