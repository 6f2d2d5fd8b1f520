package com.welsavel.toolbar.common.provider

/** The discoverbarConfig JSON; a button's place in the bar is its position, else its order in the list. */
internal class ToolbarConfigDto(
    val buttons: List<ButtonDto>?,
    val visibleButtons: Int?,
    val lockedButtonIds: List<Int>?,
    val fallbackLocale: String?,
    val buttonOutlineOs12: Boolean?,
    val hideOnLockedScreen: Boolean?,
    val tickerEnabled: Boolean?
)
