/*
 * Parses config JSON into typed maps, returning an empty map instead of throwing on bad JSON.
 */
package com.dallaza.firstapp.posseCommon

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Parses a JSON object into a map whose keys and values Gson reads as the given classes; blank or bad JSON gives an empty map. */
fun <K, V> mpToMap(raw: String, keyClass: Class<K>, valueClass: Class<V>): Map<K, V> {
    if (raw.isBlank()) return emptyMap()
    return try {
        // Gson returns null for the JSON literal null; the Elvis turns that into an empty map.
        Gson().fromJson<Map<K, V>>(raw, TypeToken.getParameterized(Map::class.java, keyClass, valueClass).type) ?: emptyMap()
    } catch (e: RuntimeException) {
        // Gson's parse errors are RuntimeExceptions, so bad JSON lands here and is logged whole.
        Log.error("[CONFIG] Failed to parse map: $raw", e)
        emptyMap()
    }
}
