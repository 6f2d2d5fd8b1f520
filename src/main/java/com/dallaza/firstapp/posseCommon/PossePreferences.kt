/*
 * Wraps one private SharedPreferences file per name, with instances cached in the companion map so
 * every getInstance call for a name shares one object. Reads go through unchecked generic casts
 * over the file's full entry map, and helpers rebuild richer types from stored primitives: doubles
 * from Long bit patterns, string lists from delimited text, maps from JSON text. Writes go through
 * a PossePreferencesEditor built around this instance, and the change listener list is
 * module-visible alongside it. toJson exports all or selected entries as a Gson object.
 */
package com.dallaza.firstapp.posseCommon

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * A wrapper around a named SharedPreferences file, with registered change listeners.
 **/
class PossePreferences(val context: Context, val name: String) {
    companion object {
        /**
         * Keyed only by name, so a later call with a different Context still gets the instance
         * built with the first caller's Context.
         */
        private val instances = HashMap<String, PossePreferences>()

        fun getInstance(context: Context, name: String): PossePreferences {
            var instance = instances[name]
            if (instance == null) {
                instance = PossePreferences(context, name)
                instances[name] = instance
            }

            return instance
        }
    }

    val sharedPreferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Copy-on-write iteration works on a snapshot, so adding a listener while others are being
     * iterated causes no concurrent-modification error.
     */
    internal val changeListeners = CopyOnWriteArrayList<(List<String>) -> Unit>()

    operator fun <T> get(key: String): T? {
        try {
            // T is erased, so this cast is unchecked and a type mismatch can surface where the
            // caller uses the value rather than in this catch.
            return sharedPreferences.all[key] as T?
        } catch (ex: ClassCastException) {
            Log.error("[PREFERENCES] Problem retrieving preference: $key", ex)
        }

        return null
    }

    operator fun <T> get(key: String, defaultValue: T): T {
        // The default covers both a missing key and a stored value that read back as null.
        return get(key) ?: defaultValue
    }

    fun addChangeListener(listener: (List<String>) -> Unit) {
        changeListeners.add(listener)
    }

    operator fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun edit(): PossePreferencesEditor {
        return PossePreferencesEditor(this)
    }

    fun getAll(): Map<String, Any?> {
        return sharedPreferences.all
    }

    fun getDouble(key: String): Double? {
        // Doubles are kept as their raw Long bits; for example Long 4607182418800017408 decodes to
        // 1.0.
        return get<Long>(key)?.let { Double.fromBits(it) }
    }

    /**
     * Example: " a, b;;c " trims to "a, b;;c" and splits on runs of commas or semicolons with
     * surrounding spaces into [a, b, c]; a missing or blank value gives an empty list, and a
     * leading separator as in ",a" yields ["", "a"].
     */
    fun getListOfStrings(key: String): List<String> {
        return get<String>(key)
            ?.takeIf { it.isNotBlank() }
            ?.trim()
            ?.split("""(\s*[,;]\s*)+""".toRegex())
            ?.toList() ?: listOf()
    }

    /**
     * Reified types make the "as V" cast checked, so a mismatched value throws into the catch,
     * which logs it and returns the entries copied before the failure.
     */
    inline fun <reified K, reified V> getMapFromJson(key: String): HashMap<K, V> {
        val map = HashMap<K, V>()
        val jsonString = get<String>(key)

        if (jsonString != null) {
            try {
                if (jsonString.isNotBlank()) {
                    val json = JSONObject(jsonString)
                    val keys = json.keys()

                    while (keys.hasNext()) {
                        val jsonKey = keys.next()
                        val value = json.get(jsonKey) as V
                        map[jsonKey as K] = value
                    }
                }
            } catch (ex: Exception) {
                Log.error("[PREFERENCES] Problem getting map from JSON string", ex)
            }
        }

        return map
    }

    /**
     * With no props every entry is exported; Int, Long, Float and Boolean keep their JSON types,
     * while strings and string sets are written as text, a set as "[a, b]".
     */
    fun toJson(vararg props: String): JsonObject {
        val json = JsonObject()

        for ((key, value) in sharedPreferences.all) {
            if (props.isEmpty() || props.contains(key)) {
                when (value) {
                    is Int -> json.addProperty(key, value)
                    is Long -> json.addProperty(key, value)
                    is Float -> json.addProperty(key, value)
                    is Boolean -> json.addProperty(key, value)
                    else -> json.addProperty(key, "$value")
                }
            }
        }

        return json
    }
}
