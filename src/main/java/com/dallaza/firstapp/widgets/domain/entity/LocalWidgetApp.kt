package com.dallaza.firstapp.widgets.domain.entity

/**
 * An app as the widgets show it: pkg is its package, appUrl opens it when it is not installed,
 * iconUrl is its icon URL and iconFile the cached copy the worker wrote ("" before that).
 */
data class LocalWidgetApp(
    val id: Int,
    val pkg: String?,
    val appUrl: String?,
    val text: String?,
    val iconUrl: String?,
    val position: Int,
    val type: String,
    val monetizationType: String,
    val iconFile: String,
)
