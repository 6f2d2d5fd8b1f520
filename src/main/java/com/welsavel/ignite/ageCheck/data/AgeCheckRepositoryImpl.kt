package com.welsavel.ignite.ageCheck.data

import android.content.SharedPreferences
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.utils.TimeStampProvider
import com.welsavel.ignite.ageCheck.utils.TimestampedAgeCheckResultProvider
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.ignite.di.AgeCheckPreferences
import javax.inject.Inject

class AgeCheckRepositoryImpl @Inject constructor(
    @param:AgeCheckPreferences private val prefs: SharedPreferences,
    private val timeStampProvider: TimeStampProvider,
    private val ageCheckResultProvider: TimestampedAgeCheckResultProvider,
) : AgeCheckRepository {

    /**
     * Retrieves the stored `AgeCheckResult` from local storage.
     *
     * If no valid result is found in storage, a fallback result of `NO` is returned.
     *
     * @return The stored `AgeCheckResult`, or a result of `NO` if no valid result is found.
     */
    override fun getStoredResult(): AgeCheckResult {
        return AgeCheckResultStorageUtils.getStoredResult(prefs, ageCheckResultProvider)
    }

    override fun isCacheValid(maxAgeMs: Long): Boolean {
        // This key must match the one written by AgeCheckResultStorageUtils.saveResult.
        val json = prefs.getString("cached_age_check_result", null)
        val lastCheck = ageCheckResultProvider.fromJson(json)?.timestamp

        // A missing or unparseable entry counts as expired.
        return if (lastCheck == null) {
            false
        } else {
            try {
                val age = timeStampProvider.now() - lastCheck
                // The comparison is strict. Saved at 1000, now 1500, maxAgeMs 500 gives age 500,
                // which is not valid.
                age < maxAgeMs
            } catch (e: Exception) {
                Log.error("Error loading cached value: ${e.message}", e)
                false
            }
        }
    }

    override fun saveResult(result: AgeCheckResult) {
        // The save time is stored with the result so isCacheValid can measure its age.
        val timestamp = timeStampProvider.now()
        AgeCheckResultStorageUtils.saveResult(prefs, result, ageCheckResultProvider, timestamp)
    }

    /**
     * Thrown when stored JSON parses to null, so getStoredResult falls back to NO.
     */
    class NullCacheResultException : RuntimeException()
}
