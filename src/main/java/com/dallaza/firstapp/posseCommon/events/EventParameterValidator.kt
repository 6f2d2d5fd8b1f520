/*
 * Checks analytics parameter names and trims values before they go into a Bundle.
 */
package com.dallaza.firstapp.posseCommon.events

import javax.inject.Inject

/** The rules Firebase Analytics sets on event parameters. */
class EventParameterValidator @Inject constructor() {
    /** 1 to 40 letters, digits and underscores, starting with a letter, without a reserved prefix. */
    fun isValidName(name: String): Boolean =
        NAME.matches(name) && RESERVED_PREFIXES.none { name.startsWith(it) }

    /** Text values are cut to 100 characters. */
    fun validValue(value: String): String = value.take(MAX_VALUE_LENGTH)

    companion object {
        // matches needs the whole name to fit, so "1abc" and a 41-character name both fail.
        private val NAME = Regex("[A-Za-z][A-Za-z0-9_]{0,39}")
        // The check is case-sensitive: "Firebase_x" passes.
        private val RESERVED_PREFIXES = listOf("firebase_", "google_", "ga_")
        private const val MAX_VALUE_LENGTH = 100
    }
}
