/*
 * Opens the private fsd_delay shared preferences with the application context and exposes them. It
 * reads and writes nothing itself.
 */
package com.dallaza.firstapp.fsd.delay

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Holds the store of the first open time, from which full-screen delivery is delayed (fsd_delay_config). */
class FsdDelayManagerImpl @Inject constructor(@ApplicationContext context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("fsd_delay", Context.MODE_PRIVATE)
}
