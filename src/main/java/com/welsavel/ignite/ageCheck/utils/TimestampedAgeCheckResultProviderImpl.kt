/*
 * Converts TimestampedAgeCheckResult to and from JSON using the default kotlinx.serialization Json
 * instance, so both directions share one format.
 */
package com.welsavel.ignite.ageCheck.utils

import com.welsavel.ignite.ageCheck.data.TimestampedAgeCheckResult
import javax.inject.Inject
import kotlinx.serialization.json.Json

class TimestampedAgeCheckResultProviderImpl @Inject constructor() : TimestampedAgeCheckResultProvider {
    override fun toJson(result: TimestampedAgeCheckResult): String {
        return Json.encodeToString(result)
    }

    override fun fromJson(json: String?): TimestampedAgeCheckResult? {
        return json?.let {
            // A null string yields null, but malformed JSON throws from decodeFromString instead
            // of returning null.
            Json.decodeFromString<TimestampedAgeCheckResult>(it)
        }
    }
}
