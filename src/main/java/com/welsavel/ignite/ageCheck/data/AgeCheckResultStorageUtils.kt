/*
 * Reads and writes the age check result as timestamped JSON under the "cached_age_check_result"
 * key of the given SharedPreferences, the same key AgeCheckRepositoryImpl.isCacheValid reads.
 * Saving wraps the result with the caller's timestamp before serializing. Loading returns only the
 * result part and never throws, falling back to a NO result when the key is absent or cannot be
 * parsed.
 */
package com.welsavel.ignite.ageCheck.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.model.GateResult
import com.welsavel.ignite.ageCheck.utils.TimestampedAgeCheckResultProvider
import com.dallaza.firstapp.posseCommon.Log

object AgeCheckResultStorageUtils {

    @JvmStatic
    fun getStoredResult(
        prefs: SharedPreferences,
        resultProvider: TimestampedAgeCheckResultProvider
    ): AgeCheckResult {
        val cachedJson = prefs.getString("cached_age_check_result", null)

        // There is a cached value already stored in SharedPreferences
        return if (cachedJson != null) {
            // A parse exception and a null parse both end in the catch below, the null case
            // through NullCacheResultException, so any unreadable value yields the same fallback.
            try {
                // Return the existing value
                val cachedResult = resultProvider.fromJson(cachedJson)
                    ?: throw AgeCheckRepositoryImpl.NullCacheResultException()
                cachedResult.result
            } catch (e: Exception) {
                Log.error(
                    "[AgeCheckResultStorageUtils] - Unknown cached result " +
                        "'$cachedJson' found in SharedPreferences. " +
                        "Defaulting to NO."
                )
                // Internal error code for an unreadable cached result
                AgeCheckResult(GateResult.NO, -51, 0)
            }
        }

        // There is NOT a cached value stored in SharedPreferences
        else {
            Log.error(
                "[AgeCheckResultStorageUtils] - Nothing found in SharedPreferences. " +
                    "Defaulting to NO."
            )
            // Unlike the unreadable case, a missing key gives a NO result whose second field is 0.
            AgeCheckResult(GateResult.NO, 0, 0)
        }
    }

    @JvmStatic
    fun saveResult(
        prefs: SharedPreferences,
        ageCheckResult: AgeCheckResult,
        resultProvider: TimestampedAgeCheckResultProvider,
        timestamp: Long
    ) {
        Log.debug("[AgeCheckResultStorageUtils] - saveResult($ageCheckResult)")
        val json = resultProvider.toJson(TimestampedAgeCheckResult(ageCheckResult, timestamp))
        prefs.edit {
            putString("cached_age_check_result", json)
        }
    }
}
