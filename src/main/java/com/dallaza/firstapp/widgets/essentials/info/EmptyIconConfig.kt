package com.dallaza.firstapp.widgets.essentials.info

import com.dallaza.firstapp.widgets.data.IconButtonConfig

/** The settings button hidden. */
val emptyIconConfig = IconButtonConfig(isHidden = true)
