package com.dallaza.firstapp.widgets.essentials.info

import com.dallaza.firstapp.widgets.data.IconButtonConfig

/** An icon config with the settings button hidden. */
val emptyIconConfig = IconButtonConfig(isHidden = true)
