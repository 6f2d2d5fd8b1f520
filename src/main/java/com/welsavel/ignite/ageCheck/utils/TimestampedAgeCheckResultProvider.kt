/*
 * Declares conversion between a TimestampedAgeCheckResult and its JSON string, where decoding
 * accepts null input and may return null.
 */
package com.welsavel.ignite.ageCheck.utils

import com.welsavel.ignite.ageCheck.data.TimestampedAgeCheckResult

interface TimestampedAgeCheckResultProvider {
    fun toJson(result: TimestampedAgeCheckResult): String
    fun fromJson(json: String?): TimestampedAgeCheckResult?
}
