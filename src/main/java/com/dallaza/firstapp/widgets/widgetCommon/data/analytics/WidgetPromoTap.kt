/*
 * Promo tap event that fixes monetization to HOUSE, widget type to ATT and the event name to
 * "promo_tap", then adds the image file name to the base tap payload.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.analytics

import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.posseCommon.WidgetType
import kotlin.Pair

/**
 * Analytics event for promo tap.
 */
@ExcludeFromJacocoGeneratedReport
class WidgetPromoTap(
    position: Int,
    label: String,
    url: String?,
    private val imageFileName: String?,
) : WidgetTapEvent(
    monetizationType = MonetizationType.HOUSE,
    widgetType = WidgetType.ATT,
    position = position,
    label = label,
    url = url,
    eventName = "promo_tap",
) {
    override fun getPayload(): Array<Pair<String, Any?>> {
        // Copies the parent's six pairs and appends image_filename, giving seven pairs; a null
        // file name is still sent as a null value.
        val mutableList = super.getPayload().toMutableList()
        mutableList.add("image_filename" to imageFileName)
        return mutableList.toTypedArray()
    }
}
