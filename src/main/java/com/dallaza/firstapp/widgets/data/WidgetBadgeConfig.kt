/*
 * Badge flag parsed from JSON under the key download_badge_enabled.
 */
package com.dallaza.firstapp.widgets.data

import com.google.gson.annotations.SerializedName

data class WidgetBadgeConfig(
    @SerializedName("download_badge_enabled")
    val downloadBadgeEnabled: Boolean,
)
