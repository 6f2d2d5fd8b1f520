/*
 * Interface for location permission checks, a deny counter, starting and stopping updates, and the
 * location as JSON.
 */
package com.dallaza.firstapp.posseCommon

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import kotlin.jvm.functions.Function1

/** The device's last known location and the user's location permission. */
interface CommonLocation {
    val enabled: Boolean
    val isDenyCountExceeded: Boolean

    fun isLocationCaptured(context: Context): Boolean
    fun incrementDenyCount()
    fun isPermissionGranted(context: Context): Boolean
    fun toJson(context: Context): JsonObject
    fun removeLocationUpdates()
    fun requestLocationUpdates(activity: Activity)
    /**
     * A star-projected Function1: any one-argument function fits, and its argument type is left
     * open.
     */
    fun addChangeListener(locationChangeListener: Function1<*, *>)
}
