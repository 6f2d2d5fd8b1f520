/*
 * Gson-mapped event record: a name plus an optional key-value payload.
 */
package com.dallaza.firstapp

import com.google.gson.annotations.SerializedName

data class EventTrackData(
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("eventPayload")
    val eventPayload: Map<String, Any>?
)
