package com.dallaza.firstapp.widgets.data

/** The marquee's left and right buttons, from widget_marquee_buttons_config (Gson). */
data class MarqueeButtonsConfigHolder(
    val marqueeLeftButtonConfig: IconButtonConfig? = null,
    val marqueeRightButtonConfig: IconButtonConfig? = null,
)
