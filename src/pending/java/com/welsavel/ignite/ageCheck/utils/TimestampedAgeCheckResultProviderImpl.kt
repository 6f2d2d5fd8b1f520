package com.welsavel.ignite.ageCheck.utils

import com.welsavel.ignite.ageCheck.data.TimestampedAgeCheckResult
import kotlinx.serialization.json.Json

class TimestampedAgeCheckResultProviderImpl : TimestampedAgeCheckResultProvider {
    override fun toJson(result: TimestampedAgeCheckResult): String {
        return Json.encodeToString(result)
    }

    override fun fromJson(json: String?): TimestampedAgeCheckResult? {
        // Null input gives null, but malformed JSON throws from decodeFromString instead of
        // returning null.
        return json?.let {
            Json.decodeFromString<TimestampedAgeCheckResult>(it)
        }
    }
}
