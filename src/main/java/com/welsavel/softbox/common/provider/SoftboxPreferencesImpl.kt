/*
 * Holds the time of the last successful feed load. It reads 0 when the feed has never loaded,
 * which makes the loader's TTL check pass.
 */
package com.welsavel.softbox.common.provider

import android.content.Context

class SoftboxPreferencesImpl(context: Context) {
    private val prefs = context.getSharedPreferences("softbox_prefs", Context.MODE_PRIVATE)

    var lastLoadTime: Long
        get() = prefs.getLong(KEY_LAST_LOAD, 0)
        set(value) = prefs.edit().putLong(KEY_LAST_LOAD, value).apply()

    companion object {
        private const val KEY_LAST_LOAD = "last_load_time"
    }
}
