package com.welsavel.toolbar.common.model.config

import com.welsavel.toolbar.common.model.config.styling.ThemeSet

/** The uiMode 0 follows the system, 1 is light and 2 is dark; the colorSet is the one chosen for it. */
data class AppStyling(
    val colorSet: ColorSet?,
    val themeSet: ThemeSet?,
    val buttonOutlineOs12: Boolean?,
    val uiMode: Int?
)
