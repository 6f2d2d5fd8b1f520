package com.welsavel.ignite.ageCheck.data

import android.content.Context
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport

/**
 * Override preferences for Age Check.
 * Stores override values (isFake, reason, error, delayMs).
 */
@ExcludeFromJacocoGeneratedReport
interface AgeCheckOverridePrefs {
    /**
     * Persists the age check override config.
     * @param context App context used to access SharedPreferences.
     * @param config Config to persist, or null to clear overrides.
     */
    fun saveOverrideConfig(context: Context, config: AgeCheckOverrideConfig?)

    /** The stored override, or null when none is stored. */
    fun getOverrideConfig(context: Context): AgeCheckOverrideConfig?
}
