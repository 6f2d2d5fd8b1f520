package com.welsavel.softbox.common.model.config

/** The content settings (the app's content_config value, read with Gson). */
data class ContentConfig(
    val enable: Boolean,
    val enableWidget: Boolean,
    val enableTicker: Boolean,
    val url: String?,
    val ttlMillis: String?,
    val lbTypes: LbTypes?,
    val useTrustedWebActivity: Boolean
)

/** Which link of an item opens, by the item's type. */
data class LbTypes(val springboard: String?, val article: String?, val standard: String?)
