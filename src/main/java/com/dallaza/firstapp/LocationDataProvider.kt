/*
 * Reports the last stored location from PossePreferences instead of tracking live updates, whose
 * start and stop calls do nothing. A location counts only when coarse location permission is
 * granted and both lat and lng are stored. The preferences field is injected after construction,
 * so no member works before injection.
 */
package com.dallaza.firstapp

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.dallaza.firstapp.posseCommon.CommonLocation
import com.dallaza.firstapp.posseCommon.PossePreferences
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.jvm.functions.Function1

class LocationDataProvider @Inject constructor() : CommonLocation {
    @Inject
    lateinit var preferences: PossePreferences

    override fun isLocationCaptured(context: Context): Boolean {
        if (isPermissionGranted(context)) {
            return preferences.contains("lat") &&
                    preferences.contains("lng")
        }

        return false
    }

    /**
     * A missing flag reads as false.
     */
    override val enabled: Boolean
        get() = preferences.get<Boolean>("enabled") ?: false

    /**
     * With a threshold of 1, zero denials gives false and a single incrementDenyCount makes it
     * true.
     */
    override val isDenyCountExceeded: Boolean
        get() = (preferences.get<Int>("deny_count") ?: 0) >=
                DENY_COUNT_THRESHOLD

    override fun incrementDenyCount() {
        // A missing count starts at 0, so the first call stores 1.
        preferences.edit().put("deny_count",
            (preferences.get<Int>("deny_count") ?: 0) + 1)
            .commit()
    }

    override fun isPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    override fun toJson(context: Context): JsonObject {
        val json = JsonObject()

        @SuppressLint("SimpleDateFormat")
        val formatter = SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        if (isPermissionGranted(context)) {
            if (preferences.contains("lat") && preferences.contains("lng")) {
                json.addProperty("lat", preferences.getDouble("lat"))
                json.addProperty("lng", preferences.getDouble("lng"))
                json.addProperty("country", preferences.get<String>("country"))
                json.addProperty("acc", preferences.get<Number>("acc"))
                json.addProperty("brng", preferences.get<Number>("brng"))
                json.addProperty("prvdr", preferences.get<String>("prvdr"))
                // DateFormat.format accepts a Date or a Number of epoch milliseconds; any other
                // stored type throws IllegalArgumentException.
                json.addProperty("date", formatter.format(preferences.get<Any>("date")))
            }
        }
        // Added in every case, so without permission or coordinates the object holds only this
        // flag.
        json.addProperty("fromLast", true)
        return json
    }

    override fun removeLocationUpdates() {
        // NO-OP
    }

    override fun requestLocationUpdates(activity: Activity) {
        // NO-OP
    }

    override fun addChangeListener(locationChangeListener: Function1<*, *>) {
        // The cast is unchecked, so a listener written for another parameter type fails only when
        // it is called.
        @Suppress("UNCHECKED_CAST")
        preferences.addChangeListener(locationChangeListener as (List<String>) -> Unit)
    }

    companion object {
        private const val DENY_COUNT_THRESHOLD = 1
    }
}
