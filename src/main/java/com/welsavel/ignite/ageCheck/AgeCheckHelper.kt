/*
 * Defines the age check contract. It exposes the latest result as a StateFlow and lets callers
 * test enablement, classify codes as retryable, and start real or fake verifications.
 */
package com.welsavel.ignite.ageCheck

import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import kotlinx.coroutines.flow.StateFlow

interface AgeCheckHelper {
    val ageCheckResult: StateFlow<AgeCheckResult>
    fun isEnabled(): Boolean
    fun isRetryableError(errorCode: Int?): Boolean

    fun isRetryableStatus(reason: Int?): Boolean
    fun triggerAgeCheck()
    suspend fun performAgeSignalsAgeVerification(forceRefresh: Boolean): AgeCheckResult
    fun performFakeAgeVerification(fakeReason: Int, fakeError: Int): AgeCheckResult
}
