/*
 * Serializable settings: lists of integer statuses and error codes plus a fallback GateResult,
 * read from snake_case JSON keys.
 */
package com.welsavel.ignite.ageCheck.data

import com.welsavel.ignite.ageCheck.model.GateResult
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both retryable lists default to empty when their keys are absent, but yesStatuses and
 * defaultForNull must be present in the input.
 */
@ExcludeFromJacocoGeneratedReport
@Serializable
data class AgeStatusConfig(
    @SerialName("yes_statuses") val yesStatuses: List<Int>,
    @SerialName("default_for_null") val defaultForNull: GateResult,
    @SerialName("retryable_errors") val retryableErrors: List<Int> = emptyList(),
    @SerialName("retryable_statuses") val retryableStatuses: List<Int> = emptyList()
)
