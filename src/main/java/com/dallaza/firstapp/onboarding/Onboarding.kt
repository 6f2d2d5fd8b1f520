/*
 * Loads the config's onboarding step list on each initialize call, and gives an empty list when
 * the ONBOARDING_ENABLED flag is off.
 */
package com.dallaza.firstapp.onboarding

import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import javax.inject.Inject

/** The onboarding steps the config turns on. */
class Onboarding @Inject constructor(private val posseConfigHolder: PosseConfigHolder) {
    /**
     * Empty until initialize runs; each call replaces it, and only this class writes it.
     */
    var steps: List<String> = emptyList()
        private set

    /** Reads the steps, none when onboarding is off. */
    fun initialize() {
        steps = if (posseConfigHolder.getBoolean(PosseConfigHolder.ONBOARDING_ENABLED)) {
            posseConfigHolder.getListOfStrings(PosseConfigHolder.ONBOARDING_STEPS)
        } else {
            emptyList()
        }
        Log.debug("[ONBOARDING] steps=$steps")
    }
}
