/*
 * Declares the contract for a keyed configuration source: callers pass one of the companion's key
 * strings to a typed getter and receive that key's value as a Boolean, number, string, list, map
 * or JSON structure. The documentation comments describe initialize as seeding values from a
 * defaults resource and refresh as reporting completion of a value refresh through a Play services
 * Task. getLiveDataForValue lets UI code observe a single key as a string stream instead of
 * polling a getter.
 */
package com.dallaza.firstapp.posseCommon

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.android.gms.tasks.Task
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Access to the app's configuration values */
interface PosseConfigHolder {
    /**
     * Key names passed to the getters; a constant's name does not always match its string
     * (DEFAULT_SCHEDULE reads "content_schedule"), so callers should use the constant, not a
     * retyped literal.
     */
    companion object {
        const val AGE_STATUS_CONFIG = "age_status_config"
        const val AGE_VERIFICATION_CONFIG = "age_verification_config"
        const val CCT_ENABLED = "cct_enabled"
        const val DEFAULT_SCHEDULE = "content_schedule"
        const val DRAG_WEIGHT_ENABLED = "drag_interest_weight_enabled"
        const val EVENT_IGNORE_LIST = "event_ignore_list"
        const val FSD_REPLACE_SCHEDULE = "fsd_replace_schedule"
        const val FSD_DELAY_CONFIG = "fsd_delay_config"
        const val IGNITE_DOMAINS = "ignite_domains"
        const val INTERESTS_URL = "softbox_interests_url"
        const val INTERSTITIALS_CONFIG = "interstitials_config"
        const val IN_APP_REVIEW_CONFIG = "in_app_review_config"
        const val OVERLAY_PERMISSION_CONFIG = "overlay_permission_config"
        const val OVERLAY_PERMISSION_GIF_DARK = "overlay_permission_gif_dark"
        const val OVERLAY_PERMISSION_GIF_LIGHT = "overlay_permission_gif_light"
        const val PAGE_TRACKER_ENGAGED_SITES = "page_tracker_engaged_sites"
        const val REFRESH_ON_BACK_INTERVAL = "refresh_on_back_interval"
        const val SUPPORTED_LANGUAGES = "supported_languages"
        const val USE_NATIVE_TOS = "use_native_tos"
        const val WEBVIEW_TIMEOUT_MS = "webview_timeout_ms"

        // Onboarding
        const val ONBOARDING_ENABLED = "onboarding_enabled"
        const val ONBOARDING_STEPS = "onboarding_steps"

        // Welcome
        const val WELCOME_DIALOG_CONFIG = "welcome_dialog_config"

        // General Ad config
        const val GAM_AD_ENABLED = "gam_ad_enabled"
        const val GAM_AD_SIZE = "gam_ad_size"
        const val GAM_AD_UNIT_ID = "gam_ad_unit_id"
        const val GAM_TEST_DEVICE_IDS = "gam_test_device_ids"
        const val GAM_INTERSTITIAL_AD_ENABLED = "gam_interstitial_ad_enabled"
        const val GAM_INTERSTITIAL_AD_RULES = "gam_interstitial_ad_rules"
        const val GAM_INTERSTITIAL_AD_UNIT_ID = "gam_interstitial_ad_unit_id"

        //UTM
        const val UTM_SOURCE = "utm_source"
    }

    fun getBoolean(key: String): Boolean
    /**
     * The default is nullable and is 0.0 unless given, so passing null explicitly is allowed and
     * the implementation decides what a missing value becomes.
     */
    fun getDouble(key: String, defaultValue: Double? = 0.0): Double
    @Throws(JSONException::class)
    fun getJsonArray(key: String): JSONArray
    @Throws(JSONException::class)
    fun getJsonObject(key: String): JSONObject
    /**
     * Returns List rather than a delimited string, so any splitting of the stored value is done by
     * the implementation.
     */
    fun getListOfStrings(key: String): List<String>
    fun getLong(key: String): Long
    fun getString(key: String): String
    /**
     * Overload for when the fallback must differ from whatever the single-argument version returns
     * for a missing key.
     */
    fun getString(key: String, defaultValue: String): String
    /**
     * Class tokens are needed because K and V are erased at runtime, so the implementation could
     * not otherwise tell which types to produce.
     */
    fun <K, V> getMap(key: String, keyClass: Class<K>, valueClass: Class<V>): Map<K, V>

    /**
     * Initialize the configuration.
     *
     * @param context The context used for initialization.
     * @param rId The resource ID of the defaults file.
     */
    fun initialize(context: Context, rId: Int)

    /**
     * Refreshes the configuration values.
     *
     * @return A task indicating when the refresh is complete.
     */
    fun refresh(): Task<Unit>

    fun isIgniteDomain(url: String): Boolean

    fun isDTSite(siteUrl: String): Boolean

    /**
     * Values arrive as String whatever the key's real type, so observers must parse numbers,
     * booleans or JSON themselves.
     */
    fun getLiveDataForValue(key: String): LiveData<String>
}
