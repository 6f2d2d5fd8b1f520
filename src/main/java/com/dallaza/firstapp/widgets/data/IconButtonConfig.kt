package com.dallaza.firstapp.widgets.data

/** A widget button's remote config (Gson); a missing field reads false or null. */
data class IconButtonConfig(
    val showByDefault: Boolean = false,
    val isHidden: Boolean = false,
    val color: String? = null,
)
