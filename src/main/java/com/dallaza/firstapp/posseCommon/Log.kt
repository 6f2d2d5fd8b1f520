/*
 * A thin wrapper that routes app logging to Timber at four levels.
 */
package com.dallaza.firstapp.posseCommon

import timber.log.Timber

/** The app's logger: every line goes through Timber's planted trees (FirebaseLogTree). */
object Log {
    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    /**
     * Timber takes the throwable first, so the arguments swap here.
     */
    fun error(message: String, throwable: Throwable?) = Timber.e(throwable, message)
}
