/*
 * A Timber tree that also sends warnings and errors to Crashlytics.
 */
package com.dallaza.firstapp.posseCommon

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/** Logs to logcat; warnings and errors also go to Crashlytics once Firebase is initialised. */
class FirebaseLogTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)
        // VERBOSE, DEBUG and INFO stop here, after logcat.
        if (priority < android.util.Log.WARN) return
        // getInstance throws while Firebase is uninitialised; runCatching turns that into skipping
        // Crashlytics.
        val crashlytics = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull() ?: return
        crashlytics.log(message)
        t?.let(crashlytics::recordException)
    }
}
