/*
 * Turns a MonetizationData into a monetization event and sends it through EventUtils. The event's
 * JSON properties hold the type string, the source string and the numeric value.
 */
package com.dallaza.firstapp.monetization

import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.google.gson.JsonObject
import javax.inject.Inject

/** Reports each monetized impression as an analytics event. */
class MonetizationTrackerImpl @Inject constructor(
    private val eventUtils: EventUtils,
) : MonetizationTracker {
    override fun trackMonetization(data: MonetizationData) {
        eventUtils.sendEvent(EVENT_MONETIZATION, JsonObject().apply {
            addProperty("monetization_type", data.type.type)
            addProperty("monetization_source", data.source.source)
            // The value is added as a JSON number, not as text.
            addProperty("value", data.value)
        })
    }

    companion object {
        const val EVENT_MONETIZATION = "monetization"
    }
}
