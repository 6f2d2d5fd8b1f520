/*
 * The single sink for analytics events. HeartbeatEventHandler sends its heartbeat through it.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.analytics

interface AnalyticsManager {
    fun fireEvent(event: AnalyticsEvent)
}
