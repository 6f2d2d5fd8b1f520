/*
 * Two plain data holders: one for a button click's link, utm, session and experiment values, and
 * one for the utm values and English button name that PlayStoreUriProvider puts into a Play Store
 * referrer.
 */
package com.welsavel.toolbar.common.model

data class ButtonClickInfoModel(
    val utmSource: String?,
    val utmMedium: String?,
    val iconDefaultLabel: String?,
    val mpid: String?,
    val sessionId: String?,
    val buttonLink: String?,
    val useTrustedWebActivity: Boolean,
    val fbExperiment: String?,
    val fbVariant: String?,
    val appVersion: String?,
    val latStr: String?,
    val lngStr: String?,
    val useDarkMode: Boolean?
)

data class PlayStoreUriBundle(val utmSource: String?, val utmMedium: String?, val buttonNameEn: String?)
