/*
 * Reads typed settings from Firebase Remote Config, falling back to a map parsed from an XML
 * defaults resource whenever Remote Config reports a value's source as static. initialize must run
 * first: it fills that map synchronously, hands the same resource to Remote Config, starts a
 * fetch-and-activate, and registers a real-time listener. Per-key LiveData objects are created
 * lazily by getLiveDataForValue and cached in liveValues. When a real-time update arrives, the
 * listener activates it and processUpdates pushes fresh strings to the cached LiveData for the
 * changed keys.
 */
package com.dallaza.firstapp.posseCommon

import android.content.Context
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@ExcludeFromJacocoGeneratedReport
@Deprecated("")
object PosseConfig: PosseConfigHolder {

    private const val TAG = "[CONFIG]"
    private const val KEY_DT_SITES = "mobile_posse_sites"

    /**
     * One LiveData per key requested through getLiveDataForValue; processUpdates only notifies
     * keys present here.
     */
    private val liveValues = mutableMapOf<String, MutableLiveData<String>>()

    /**
     * Stays empty until initialize runs, so every static-source read before then resolves to an
     * empty string.
     */
    private var defaults: Map<String, String> = mapOf()

    /**
     * A static source means Remote Config has neither a fetched value nor a registered default for
     * the key, so the locally parsed default is used instead, or an empty string if none exists.
     */
    override fun getString(key: String): String{
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            getDefault(key)
        } else {
            value.asString()
        }
    }

    /**
     * Blank results are replaced too, so a remote value of "  " returns defaultValue.
     */
    override fun getString(key: String, defaultValue: String): String {
        return getString(key).ifBlank { defaultValue }
    }

    override fun getBoolean(key: String): Boolean{
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            // String.toBoolean is true only for "true" in any case, so a missing default reads as
            // false.
            getDefault(key).toBoolean()
        } else {
            asBoolean(value)
        }
    }

    /**
     * defaultValue applies only when a remote value fails to parse; on the static path a missing
     * or non-numeric default gives 0.0.
     */
    override fun getDouble(key: String, defaultValue: Double?): Double{
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            getDefault(key).toDoubleOrNull() ?: 0.0
        } else {
            asDouble(value, defaultValue)
        }
    }

    override fun getLong(key: String): Long{
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            // A missing or non-numeric default yields 0L.
            getDefault(key).toLongOrNull() ?: 0L
        } else {
            value.asLong()
        }
    }

    @Throws(JSONException::class)
    override fun getJsonArray(key: String): JSONArray {
        // A missing or blank value becomes "[]", giving an empty array; malformed text makes the
        // JSONArray constructor throw JSONException.
        val raw = getString(key, "[]")
        return JSONArray(raw)
    }

    @Throws(JSONException::class)
    override fun getJsonObject(key: String): JSONObject {
        val raw = getString(key, "{}")
        return JSONObject(raw)
    }

    override fun getListOfStrings(key: String): List<String> {
        val s = getString(key)
        return if (s.isBlank()) {
            mutableListOf()
        } else {
            // Runs of commas or semicolons plus surrounding spaces form one separator, so " a,
            // b;;c " gives [a, b, c]; a trailing separator leaves an empty final element.
            s.trim().split("(\\s*[,;]\\s*)+".toRegex())
        }
    }

    /**
     * The first call seeds the LiveData with the current value and caches it; later calls return
     * that same instance, which changes only through processUpdates.
     */
    override fun getLiveDataForValue(key: String): LiveData<String> {
        return liveValues[key] ?: getString(key).let {
            liveValues[key] = MutableLiveData(it)
            liveValues[key]!!
        }
    }

    override fun <K, V> getMap(key: String, keyClass: Class<K>, valueClass: Class<V>): Map<K, V> {
        val raw = getString(key)
        return mpToMap(raw, keyClass, valueClass)
    }

    override fun initialize(context: Context, rId: Int) {
        Log.debug("$TAG Initializing PosseConfig")
        Log.debug("$TAG Before defaults Fetch status is ${FirebaseRemoteConfig.getInstance().info.lastFetchStatus}")
        // Parsed synchronously so getString fallbacks work at once, before either asynchronous
        // task below completes.
        defaults = DefaultsXmlParser.getDefaultsFromXml(context, rId)
        loadDefaults(rId).addOnCompleteListener {
            Log.debug("$TAG LoadDefaults Done!")
            Log.debug("$TAG After loadDefaults Fetch status is ${FirebaseRemoteConfig.getInstance().info.lastFetchStatus}")
        }
        // Started without waiting for loadDefaults; both tasks only log on completion.
        fetchAndActivateValues().addOnCompleteListener {
            Log.debug("$TAG LoadDefault and fetchAndActivate Done!")
            Log.debug("$TAG After fetch and activate Fetch status is ${FirebaseRemoteConfig.getInstance().info.lastFetchStatus}")
        }

        val instance = FirebaseRemoteConfig.getInstance()
        // Activate real-time updates and notify observers of the changed keys
        instance.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Activation must finish before processUpdates, otherwise getString would still
                // return the previous values.
                instance.activate().addOnCompleteListener {
                    processUpdates(configUpdate.updatedKeys)
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                Log.error("$TAG Config update failed", error)
            }
        })
    }

    /**
     * An interval of 0 asks for a fetch regardless of cache age. continueWithTask activates even
     * if the fetch failed, and onSuccessTask maps only a successful activation to Unit.
     */
    override fun refresh(): Task<Unit> {
        return fetchValues(0)
                .continueWithTask {
                    activateFetched()
                }
                .onSuccessTask {
                    Tasks.forResult(Unit)
                }
    }

    override fun isDTSite(siteUrl: String): Boolean {
        // Substring match against each non-empty semicolon-separated entry, not an exact host
        // comparison.
        return siteUrl.findAnyOf(getString(KEY_DT_SITES).split(";").map { it.trim() }.filter { it.isNotEmpty() } ) != null
    }

    override fun isIgniteDomain(url: String): Boolean {
        val host = try { url.toUri().host } catch (e: Exception) {
            Log.error("$TAG :: Failed to parse URL for Ignite domain check: $url", e)
            null
        } ?: return false
        // Matches the exact host or any subdomain: with entry "ex.com", "news.ex.com" matches but
        // "badex.com" does not.
        return getListOfStrings("ignite_domains").any { host.equals(it, ignoreCase = true)
                || host.endsWith(".$it", ignoreCase = true) }
    }

    private fun getDefault(key: String): String{
        return defaults[key]?:""
    }

    /**
     * Unparseable remote text is logged and read as false instead of propagating the exception.
     */
    private fun asBoolean(value: FirebaseRemoteConfigValue): Boolean {
        return try{
            value.asBoolean()
        }
        catch (e: IllegalArgumentException){
            Log.warn("$TAG Defaulting boolean value ${value.asString()} to false")
            false
        }
    }

    /**
     * The same idea as asBoolean, but the fallback is the caller's defaultValue, or 0.0 when that
     * is null.
     */
    private fun asDouble(value: FirebaseRemoteConfigValue, defaultValue: Double?): Double {
        return try{
            value.asDouble()
        }
        catch (e: IllegalArgumentException){
            Log.warn("$TAG Defaulting double value ${value.asString()} to ${defaultValue ?: 0.0}")
            defaultValue ?: 0.0
        }
    }

    private fun fetchAndActivateValues(): Task<Boolean> {
        return FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /**
     * fetchInterval is the maximum age in seconds of cached values before a network fetch is made.
     */
    private fun fetchValues(fetchInterval: Long): Task<Void> {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        Log.debug("$TAG Fetch interval is $fetchInterval seconds")
        return remoteConfig.fetch(fetchInterval)
                .addOnSuccessListener {
                    Log.debug("$TAG Fetched new values")
                }
    }

    private fun loadDefaults(resourceId: Int): Task<Void> {
        // Registers the same XML resource that initialize also parses into defaults.
        return FirebaseRemoteConfig.getInstance().setDefaultsAsync(resourceId)
                .addOnSuccessListener {
                    Log.debug("$TAG Loaded default values")
                }
                .addOnFailureListener {
                    Log.error("$TAG Failed to load default values")
                }
    }

    private fun activateFetched(): Task<Boolean> {
        return FirebaseRemoteConfig.getInstance().activate()
                .addOnSuccessListener {
                    Log.debug("$TAG Activated previously fetched values")
                }
                .addOnFailureListener {
                    Log.error("$TAG Failed to activate previously fetched values")
                }
    }

    /**
     * Only keys that are both observed and listed in updatedKeys are posted. postValue lets this
     * run from the update listener's thread.
     */
    internal fun processUpdates(updatedKeys: Set<String>) {
        if (liveValues.isEmpty()) return

        liveValues.keys.forEach { key ->
            if (updatedKeys.contains(key)) {
                liveValues[key]?.postValue(getString(key))
            }
        }
    }
}
