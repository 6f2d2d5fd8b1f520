package com.dallaza.firstapp.widgets.widgetCommon.data.analytics

import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.posseCommon.WidgetType

/**
 * Analytics event for an app tap.
 */
@ExcludeFromJacocoGeneratedReport
class WidgetAppTap(
    monetizationType: MonetizationType,
    widgetType: WidgetType,
    position: Int,
    label: String,
    url: String?,
    eventName: String,
) : WidgetTapEvent(
    monetizationType = monetizationType,
    widgetType = widgetType,
    position = position,
    label = label,
    url = url,
    eventName = eventName,
)
