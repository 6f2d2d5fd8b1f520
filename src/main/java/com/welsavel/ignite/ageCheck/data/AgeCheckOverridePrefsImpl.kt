/*
 * Persists an age check override in the private "age_check_cache" SharedPreferences file and reads
 * it back. Saving either writes all four override keys or removes all four, so the is-fake flag
 * marks whether an override exists. Reading checks that flag before rebuilding the config, so a
 * config saved with isFake false reads back as null.
 */
package com.welsavel.ignite.ageCheck.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AgeCheckOverridePrefsImpl @Inject constructor() : AgeCheckOverridePrefs {

    override fun saveOverrideConfig(context: Context, config: AgeCheckOverrideConfig?) {
        val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME_AGE_CHECK, Context.MODE_PRIVATE)
        prefs.edit {
            // Null and non-fake configs both clear every key, so no stale reason, error or delay
            // is left behind.
            if (config != null && config.isFake) {
                putBoolean(KEY_OVERRIDE_IS_FAKE, true)
                putInt(KEY_OVERRIDE_REASON, config.reason)
                putInt(KEY_OVERRIDE_ERROR, config.error)
                putLong(KEY_DELAY_MS, config.delayMs)
            } else {
                remove(KEY_OVERRIDE_IS_FAKE)
                remove(KEY_OVERRIDE_REASON)
                remove(KEY_OVERRIDE_ERROR)
                remove(KEY_DELAY_MS)
            }
        }
    }

    override fun getOverrideConfig(context: Context): AgeCheckOverrideConfig? {
        val prefs = context.getSharedPreferences(PREFS_NAME_AGE_CHECK, Context.MODE_PRIVATE)
        // Past this check, any absent numeric key reads as 0.
        if (!prefs.getBoolean(KEY_OVERRIDE_IS_FAKE, false)) return null
        return AgeCheckOverrideConfig(
            isFake = true,
            error = prefs.getInt(KEY_OVERRIDE_ERROR, 0),
            reason = prefs.getInt(KEY_OVERRIDE_REASON, 0),
            delayMs = prefs.getLong(KEY_DELAY_MS, 0),
        )
    }

    companion object {
        private const val PREFS_NAME_AGE_CHECK = "age_check_cache"
        private const val KEY_OVERRIDE_IS_FAKE = "override_is_fake"
        private const val KEY_OVERRIDE_REASON = "override_reason"
        private const val KEY_OVERRIDE_ERROR = "override_error"
        private const val KEY_DELAY_MS = "delay_ms"
    }
}
