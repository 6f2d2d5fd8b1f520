/*
 * Small top-level helpers for time formatting, intent extras and URL matching. Others copy JSON
 * into other JsonObjects or into Bundles for analytics. The Bundle helpers flatten JSON values to
 * the types a Bundle holds, optionally checked by EventParameterValidator.
 */
package com.dallaza.firstapp.posseCommon

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorInt
import com.dallaza.firstapp.posseCommon.events.EventParameterValidator
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The current local time in the given SimpleDateFormat pattern, e.g. "HH00" gives "1400". */
fun formatCurrentDate(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())

/** The push message id the intent carries. */
fun Intent.getFcmId(): String? = getStringExtra(ApplicationConstants.EXTRA_MID)

/** The retry type of the push message the intent carries. */
fun Intent.getFcmRetryType(): String? = getStringExtra(ApplicationConstants.EXTRA_RETRY_TYPE)

/** False when the system relaunched the intent from the recent-apps list. */
fun Intent.notLaunchedFromHistory(): Boolean = flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0

/** Whether any non-blank site of the list occurs in the URL. */
fun List<String>.isFound(url: String): Boolean = any { it.isNotBlank() && url.contains(it, ignoreCase = true) }

/** Copies every property of the other object into this one, replacing those of the same name. */
fun JsonObject.mpAddProperties(other: JsonObject) {
    // Example: {"a":1} merged with {"a":2,"b":3} leaves {"a":2,"b":3}.
    for ((key, value) in other.entrySet()) add(key, value)
}

/**
 * Puts the object's properties into the bundle: booleans, whole numbers as Long, other numbers as
 * Double, the rest as text. JSON nulls are left out; with a validator, so are invalid names, and
 * text is cut to its limit.
 */
fun Bundle.mpPutJsonObject(json: JsonObject, validator: EventParameterValidator?) {
    for ((key, value) in json.entrySet()) {
        // With no validator, the comparison is null == false, which fails, so every name is kept.
        if (value.isJsonNull || validator?.isValidName(key) == false) continue
        val primitive = if (value.isJsonPrimitive) value.asJsonPrimitive else null
        // Arrays and objects fall to the else branch and go in as their JSON text, e.g. [1,2] as
        // "[1,2]".
        when {
            primitive?.isBoolean == true -> putBoolean(key, primitive.asBoolean)
            // Every number passes through Double: 3 and 3.0 become Long 3, while 2.5 stays a
            // Double. Integers above 2^53 lose precision on the way.
            primitive?.isNumber == true -> primitive.asNumber.toDouble().let {
                if (it % 1.0 == 0.0) putLong(key, it.toLong()) else putDouble(key, it)
            }
            else -> (primitive?.asString ?: value.toString()).let { putString(key, validator?.validValue(it) ?: it) }
        }
    }
}

/** Puts the URL's utm_* query parameters into the bundle. */
fun Bundle.mpPutUtmParams(url: String) {
    val uri = Uri.parse(url)
    // Opaque URIs such as mailto: throw on queryParameterNames, so they are skipped.
    if (!uri.isHierarchical) return
    for (name in uri.queryParameterNames) {
        // With repeated names, getQueryParameter returns the first value, e.g.
        // utm_source=a&utm_source=b gives "a".
        if (name.startsWith("utm_")) putString(name, uri.getQueryParameter(name))
    }
}

/** A switch track tint: the first color when checked, the second otherwise. */
fun setSwitchTrackColor(@ColorInt checkedColor: Int, @ColorInt uncheckedColor: Int): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
    intArrayOf(checkedColor, uncheckedColor)
)
