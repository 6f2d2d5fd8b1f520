/*
 * Declares delivery and retry of push message data, plus a default conversion of the raw message
 * map into JSON.
 */
package com.dallaza.firstapp.utils

import android.content.Context
import com.google.gson.JsonObject

/** Delivers push content (full-screen delivery) and retries the message it had to hold back. */
interface FsdUtils {
    fun deliver(context: Context, rawData: Map<String, String?>)

    fun retry(context: Context)

    /** The message's fields as JSON strings; null values are left out. */
    fun mapToJson(data: Map<String, String?>): JsonObject = JsonObject().apply {
        // Example: {a=1, b=null} becomes {"a":"1"}. Values stay strings.
        data.forEach { (key, value) -> value?.let { addProperty(key, it) } }
    }
}
