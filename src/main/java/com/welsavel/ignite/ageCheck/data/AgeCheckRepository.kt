/*
 * Contract for reading, time-checking and saving the cached age check result.
 */
package com.welsavel.ignite.ageCheck.data

import com.welsavel.ignite.ageCheck.model.AgeCheckResult

interface AgeCheckRepository {
    fun getStoredResult(): AgeCheckResult
    fun isCacheValid(maxAgeMs: Long): Boolean
    fun saveResult(result: AgeCheckResult)
}
