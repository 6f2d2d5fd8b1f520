package com.dallaza.firstapp.monetization

import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.google.gson.JsonObject
import javax.inject.Inject

/** Who paid for a monetized impression. */
enum class MonetizationSource(val source: String) {
    DTX("dtx")
}

/** One monetized impression: how it earns, who paid and what (the net payout for CPM). */
data class MonetizationData(
    val type: MonetizationType,
    val source: MonetizationSource,
    val value: Double,
)

interface MonetizationTracker {
    fun trackMonetization(data: MonetizationData)
}

/** Reports each monetized impression as an analytics event. */
class MonetizationTrackerImpl @Inject constructor(
    private val eventUtils: EventUtils,
) : MonetizationTracker {
    override fun trackMonetization(data: MonetizationData) {
        eventUtils.sendEvent(EVENT_MONETIZATION, JsonObject().apply {
            addProperty("monetization_type", data.type.type)
            addProperty("monetization_source", data.source.source)
            addProperty("value", data.value)
        })
    }

    companion object {
        const val EVENT_MONETIZATION = "monetization"
    }
}
