package com.dallaza.firstapp.widgets.domain.entity

/**
 * An app as the widgets show it: appId is its package, url opens it when it is not installed,
 * logo is its icon URL and iconFile the cached copy the worker wrote ("" before that).
 */
data class LocalWidgetApp(
    val id: Int,
    val appId: String?,
    val url: String?,
    val name: String?,
    val logo: String?,
    val priority: Int,
    val appType: String,
    val monetizationType: String,
    val iconFile: String,
)
