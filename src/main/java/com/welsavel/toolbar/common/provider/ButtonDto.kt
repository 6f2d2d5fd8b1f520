/*
 * Gson target for one button in discoverbarConfig; every field except id may be null, and the
 * parser fills those with the list index, false or an empty map.
 */
package com.welsavel.toolbar.common.provider

import com.welsavel.toolbar.common.model.config.notificationButtons.LocalizedButton

internal class ButtonDto(
    val id: Long,
    val position: Int?,
    val category: String?,
    val useInterstitial: Boolean?,
    val enableTrustedWebActivity: Boolean?,
    val localized: Map<String, LocalizedButton>?
)
