/*
 * Shared Json instance that skips unknown keys, accepts lenient syntax and replaces invalid values
 * with defaults.
 */
package com.welsavel.ignite.ageCheck.data

import kotlinx.serialization.json.Json

val relaxedJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
}
