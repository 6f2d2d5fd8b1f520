// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here serves:
// only the members the app calls. Values come from the XML defaults file or a map (source DEFAULT, else
// STATIC); no server exists here, so a fetch completes with nothing new and there is nothing to activate.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private var defaults: Map<String, String> = emptyMap()
    private var lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET
    private val listeners = mutableListOf<ConfigUpdateListener>()

    val info: FirebaseRemoteConfigInfo get() = FirebaseRemoteConfigInfo(lastFetchStatus)

    fun getValue(key: String): FirebaseRemoteConfigValue = when {
        key in defaults -> FirebaseRemoteConfigValue(defaults.getValue(key), VALUE_SOURCE_DEFAULT)
        else -> FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)
    }

    fun getString(key: String): String = getValue(key).asString()

    /** As the library does, a value that is not a boolean or a number reads false or 0. */
    fun getBoolean(key: String): Boolean = runCatching { getValue(key).asBoolean() }.getOrDefault(false)

    fun getDouble(key: String): Double = runCatching { getValue(key).asDouble() }.getOrDefault(0.0)

    fun getAll(): Map<String, FirebaseRemoteConfigValue> = defaults.mapValues { getValue(it.key) }

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        defaults = DefaultsXmlParser.getDefaultsFromXml(context, resourceId)
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        defaults = values.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    /**
     * The settings are ignored, whereas the library keeps the minimum fetch interval and fetch
     * timeout for later fetches.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /** There is no server to ask: the fetch succeeds and brings nothing new. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> = fetch(0)

    /** Nothing was fetched, so nothing changes. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = fetch().continueWithTask { activate() }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        // Listeners are only stored and never called, whereas the library delivers realtime
        // updates and errors to them.
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_THROTTLED = 2

        private var instance: FirebaseRemoteConfig? = null

        /** One instance for the default FirebaseApp (FirebaseApp.initializeApp must have run, as with the real library). */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val context = FirebaseApp.getInstance().applicationContext
            return instance?.takeIf { it.context === context } ?: FirebaseRemoteConfig(context).also { instance = it }
        }
    }
}

class FirebaseRemoteConfigValue(private val value: String, val source: Int) {
    fun asString(): String = value

    /**
     * For a key with no value (source STATIC) this throws, where the library's value returns 0;
     * getDouble catches that, but asLong callers do not.
     */
    fun asLong(): Long = value.trim().toLongOrNull() ?: throw IllegalArgumentException("[$value] is not a Long")

    fun asDouble(): Double = value.trim().toDoubleOrNull() ?: throw IllegalArgumentException("[$value] is not a Double")

    fun asBoolean(): Boolean = when (value.trim().lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        "0", "false", "f", "no", "n", "off", "" -> false
        else -> throw IllegalArgumentException("[$value] is not a Boolean")
    }
}

class FirebaseRemoteConfigInfo(val lastFetchStatus: Int)

/** The fetch timeout is the library's default. */
class FirebaseRemoteConfigSettings private constructor() {
    val fetchTimeoutInSeconds = 60L

    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String) : Exception(message)
