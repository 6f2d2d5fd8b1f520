/*
 * Serializable pairing of an AgeCheckResult with a Long timestamp.
 */
package com.welsavel.ignite.ageCheck.data

import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import kotlinx.serialization.Serializable

@Serializable
data class TimestampedAgeCheckResult(
    val result: AgeCheckResult,
    val timestamp: Long
)
