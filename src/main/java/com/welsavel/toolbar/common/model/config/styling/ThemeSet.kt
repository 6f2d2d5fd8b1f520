package com.welsavel.toolbar.common.model.config.styling

/** A named icon theme: a button's icon link is looked up under [code]. */
data class ThemeSet(val code: String)
