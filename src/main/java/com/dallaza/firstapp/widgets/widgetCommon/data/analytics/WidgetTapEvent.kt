/*
 * Base tap event whose payload is six key/value pairs sent as analytics parameters: the
 * monetization and widget type strings, a fixed open_from of "widget", the position as text, the
 * label and the nullable link. Subclasses pass their own event name and may extend getPayload, as
 * the promo tap does.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.analytics

import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.posseCommon.WidgetType

/**
 * Analytics event for a widget tap.
 */
@ExcludeFromJacocoGeneratedReport
open class WidgetTapEvent(
    private val monetizationType: MonetizationType,
    private val widgetType: WidgetType,
    private val position: Int,
    private val label: String,
    private val url: String?,
    eventName: String,
) : AnalyticsEvent(eventName) {

    /**
     * Position is turned into a string, so position 3 is sent as "3" rather than a number; url
     * stays null when absent.
     */
    override fun getPayload(): Array<Pair<String, Any?>> = arrayOf(
        Pair(ANALYTICS_EVENT_PARAM_MONETIZATION_TYPE, monetizationType.type),
        Pair(ANALYTICS_EVENT_PARAM_TYPE, widgetType.type),
        Pair(ANALYTICS_EVENT_PARAM_OPEN_FROM, "widget"),
        Pair(ANALYTICS_EVENT_PARAM_POSITION, position.toString()),
        Pair(ANALYTICS_EVENT_PARAM_LABEL, label),
        Pair(ANALYTICS_EVENT_PARAM_LINK, url),
    )

    private companion object {
        private const val ANALYTICS_EVENT_PARAM_MONETIZATION_TYPE = "monetization_type"
        private const val ANALYTICS_EVENT_PARAM_TYPE = "type"
        private const val ANALYTICS_EVENT_PARAM_OPEN_FROM = "open_from"
        const val ANALYTICS_EVENT_PARAM_POSITION = "position"
        const val ANALYTICS_EVENT_PARAM_LABEL = "label"
        const val ANALYTICS_EVENT_PARAM_LINK = "link"
    }
}
