/*
 * Serializable age-check outcome whose JSON keys are gate_result and error_code; PENDING carries
 * zero error and reason.
 */
package com.welsavel.ignite.ageCheck.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgeCheckResult(
    @SerialName("gate_result")
    val gateResult: GateResult,
    @SerialName("error_code")
    val errorCode: Int?,
    val reason: Int?
) {
    companion object {
        val PENDING = AgeCheckResult(GateResult.PENDING, 0, 0)
    }
}
