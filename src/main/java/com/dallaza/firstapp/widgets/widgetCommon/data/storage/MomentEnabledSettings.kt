/*
 * A one-way flag in SharedPreferences. setMomentEnabledStatus only ever writes true, and nothing
 * here clears it.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.storage

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Remembers that the app's own news screen ("Moment") was once enabled on this device. */
class MomentEnabledSettings @Inject constructor(@ApplicationContext context: Context) {
    private val prefs = context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE)

    val momentEnabledStatus: Boolean get() = prefs.getBoolean(KEY, false)

    /**
     * The androidx edit applies the change asynchronously, but reads in the same process see true
     * at once.
     */
    fun setMomentEnabledStatus() = prefs.edit { putBoolean(KEY, true) }

    private companion object {
        const val KEY = "moment_enabled"
    }
}
