package com.dallaza.firstapp.ageCheck

import kotlinx.coroutines.flow.StateFlow

/**
 * Implementations follow the age check result. The restricted state drives side effects such as
 * hiding the launcher icon, and update() decides whether to run the check again.
 */
interface AgeCheckMonitor {
    /**
     * Triggers an age check.
     * If [forceTrigger] is true, triggers regardless of current state.
     * If [forceTrigger] is false, acts as a smart check (e.g. retries failed states).
     */
    fun update(forceTrigger: Boolean = false)

    /**
     * Returns true if age check processing is enabled.
     */
    fun isEnabled(): Boolean

    /**
     * Exposes the combined state of feature availability and the age verification result.
     * Returns true if the feature is enabled and the user is restricted.
     */
    fun isEnabledAndRestricted(): StateFlow<Boolean>

    /**
     * Triggers side effects, such as hiding launcher icon or refreshing UI, based on the current age verification result.
     * This is an internal method used mostly for test coverage
     */
    fun applySideEffects(isRestricted: Boolean)
}
