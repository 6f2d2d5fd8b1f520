package com.dallaza.firstapp.widgets.essentials.info

import com.dallaza.firstapp.widgets.domain.entity.LocalWidgetApp
import com.welsavel.softbox.data.content.WidgetContentEvent

/**
 * What the widgets show, as EssentialsWidgetWorker stored it: the config, the app grid, the news
 * (marquee) items and the featured apps by position.
 */
data class EssentialsWidgetInfo(
    val config: EssentialsWidgetConfig = EssentialsWidgetConfig(),
    val apps: List<LocalWidgetApp> = emptyList(),
    val marqueeEvents: List<WidgetContentEvent> = emptyList(),
    val featuredApp: Map<Int, LocalWidgetApp> = emptyMap(),
) {
    /** The featured apps past the grid, keyed from 100: the ones the featured-app widget rotates. */
    val leftoverApps: Map<Int, LocalWidgetApp> get() = featuredApp.filterKeys { it >= 100 }
}
