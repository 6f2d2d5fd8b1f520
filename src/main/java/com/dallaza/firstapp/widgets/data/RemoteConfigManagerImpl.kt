/*
 * Reads widget, settings-button and content settings from Firebase Remote Config and turns them
 * into typed values for the domain layer. Flags, numbers and plain strings are read directly by
 * key, while JSON-valued keys are parsed with Gson inside try blocks. When parsing throws, the
 * error is wrapped in an area-specific exception, recorded to Crashlytics, and replaced by a
 * fallback. That fallback is a default object for the settings button, marquee buttons and content
 * config, and null for the widget icon, apps and badge configs. Nothing here fetches or activates
 * values; hasFetched only reports the outcome of the last fetch.
 */
package com.dallaza.firstapp.widgets.data

import androidx.annotation.VisibleForTesting
import com.welsavel.softbox.common.model.config.ContentConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.dallaza.firstapp.widgets.domain.RemoteConfigManager
import javax.inject.Inject

class RemoteConfigManagerImpl @Inject constructor(
    private val gson: Gson,
    private val config: FirebaseRemoteConfig,
    private val crashlytics: FirebaseCrashlytics
) : RemoteConfigManager {

    /**
     * A throttled fetch counts the same as a successful one; any other status, such as a failure
     * or no fetch yet, yields false.
     */
    override fun hasFetched(): Boolean {
        val status = config.info.lastFetchStatus
        return status == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS ||
                status == FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED
    }

    /**
     * An empty string and a broken JSON value end in the same default, but only the broken value
     * is reported to Crashlytics.
     */
    override fun getSettingsButtonConfig(): IconButtonConfig = try {
        val jsonString = config.getString(KEY_SETTINGS_BUTTON_CONFIG)
        if (jsonString.isEmpty()) {
            // Missing string should be same as full object missing and same as all defaults
            IconButtonConfig(showByDefault = true)
        } else {
            gson.fromJson(jsonString, IconButtonConfig::class.java)
        }
    } catch (err: Exception) {
        crashlytics.recordException(BrokenSettingsConfigException(err))
        IconButtonConfig(showByDefault = true)
    }

    override fun getSettingsButtonDeepLink(): String =
        config.getString(KEY_SETTINGS_BUTTON_DEEP_LINK)

    override fun getSettingsToAboutUs(): Boolean =
        config.getBoolean(KEY_SETTINGS_TO_ABOUT_US)

    /**
     * Follows the settings-button pattern: an empty string gives the no-argument holder, and so
     * does a parse failure, after it is recorded.
     */
    override fun getMarqueeButtonsConfig(): MarqueeButtonsConfigHolder = try {
        val jsonString = config.getString(KEY_MARQUEE_BUTTONS_CONFIG)
        if (jsonString.isEmpty()) {
            // Missing string should be same as full object missing and same as all defaults
            MarqueeButtonsConfigHolder()
        } else {
            gson.fromJson(jsonString, MarqueeButtonsConfigHolder::class.java)
        }
    } catch (err: Exception) {
        crashlytics.recordException(BrokenMarqueeConfigException(err))
        MarqueeButtonsConfigHolder()
    }

    /**
     * Unlike the parsers above, there is no empty-string check. Gson returns null for empty input,
     * so a missing key yields null without a Crashlytics report, while malformed JSON yields null
     * with one.
     */
    override fun getWidgetIconConfig(): WidgetIconConfigList? {
        return try {
            gson.fromJson(
                config.getString(KEY_WIDGET_ICON_CONFIG),
                WidgetIconConfigList::class.java
            )
        } catch (err: Exception) {
            crashlytics.recordException(BrokenWidgetAppSizeModelException(err))
            null
        }
    }

    override fun getWidgetAppsConfig(): WidgetAppsConfig? {
        return try {
            val jsonString = config.getString(KEY_WIDGET_APPS_CONFIG)
            gson.fromJson(jsonString, WidgetAppsConfig::class.java)
        } catch (err: Exception) {
            crashlytics.recordException(BrokenWidgetAppsConfigException(err))
            null
        }
    }

    override fun getWidgetBadgeConfig(): WidgetBadgeConfig? {
        return try {
            val jsonString = config.getString(KEY_WIDGET_BADGE_CONFIG)
            gson.fromJson(jsonString, WidgetBadgeConfig::class.java)
        } catch (err: Exception) {
            crashlytics.recordException(BrokenWidgetBadgeConfigException(err))
            null
        }
    }

    override fun getWidgetShowTwoAppRows(): Boolean =
        config.getBoolean(KEY_WIDGET_SHOW_TWO_APP_ROWS)

    /**
     * Remote Config stores numbers as doubles, and this narrows them to Float; a missing key reads
     * as 0.0 and becomes 0f.
     */
    override fun getWidgetMarqueeAspectRatio(): Float =
        config.getDouble(KEY_WIDGET_MARQUEE_ASPECT_RATIO).toFloat()

    override fun getWidgetMarqueeMinAspectRatio(): Float =
        config.getDouble(KEY_WIDGET_MARQUEE_MIN_ASPECT_RATIO).toFloat()

    override fun getWidgetFlipperAnimationStyleConfig(): String =
        config.getString(KEY_GET_WIDGET_FLIPPER_CONFIG)

    /**
     * The !! turns a null parse result, which Gson gives for an empty string, into an exception.
     * So a missing key falls into the catch and gets the built-in default instead of returning
     * null. The failure is recorded as a BrokenSettingsConfigException.
     */
    override fun getContentConfig(): ContentConfig {
        return try {
            val jsonString = config.getString(KEY_SETTINGS_CONTENT_CONFIG)
            gson.fromJson(jsonString, ContentConfig::class.java)!!
        } catch (err: Exception) {
            crashlytics.recordException(BrokenSettingsConfigException(err))
            // The fallback is parsed from an inline JSON literal, so it goes through the same
            // ContentConfig field mapping as remote values and can never be null.
            gson.fromJson(
                """
                {
                  "enable": true,
                  "enableWidget": true,
                  "enableTicker": true,
                  "url": "https://content.example/wp/v1/daily?ckey=YOUR_CKEY&sched=widget-news&previewAspect=1:1",
                  "ttlMillis": "0",
                  "lbTypes": {
                    "springboard": "sourceLink",
                    "article": "link",
                    "standard": "link"
                  },
                  "useTrustedWebActivity": false
                }
                """.trimIndent(),
                ContentConfig::class.java
            )!!
        }
    }

    override fun getEnablePostInstallAutoLaunch(): Boolean =
        config.getBoolean(KEY_INSTALL_AUTO_LAUNCH)

    /**
     * Exposed so tests can refer to the same key names that the getters read.
     */
    @VisibleForTesting
    companion object {
        //region Remote Config Keys
        const val KEY_INSTALL_AUTO_LAUNCH = "enable_post_install_auto_launch"
        const val KEY_WIDGET_APPS_CONFIG = "widget_apps_config"
        const val KEY_WIDGET_ICON_CONFIG = "widget_icon_config"
        const val KEY_WIDGET_BADGE_CONFIG = "widget_badge_config"
        const val KEY_WIDGET_SHOW_TWO_APP_ROWS = "widget_show_two_app_rows"
        const val KEY_WIDGET_MARQUEE_ASPECT_RATIO = "widget_marquee_aspect_ratio"
        const val KEY_WIDGET_MARQUEE_MIN_ASPECT_RATIO = "widget_marquee_min_aspect_ratio"
        const val KEY_MARQUEE_BUTTONS_CONFIG = "widget_marquee_buttons_config"
        const val KEY_SETTINGS_BUTTON_CONFIG = "widget_settings_button_config"
        const val KEY_SETTINGS_BUTTON_DEEP_LINK = "widget_settings_button_deep_link"
        const val KEY_SETTINGS_TO_ABOUT_US = "widget_settings_to_about_us"

        // ignite
        const val KEY_IGNITE_PACKAGES = "ignite_packages"
        const val KEY_GET_WIDGET_FLIPPER_CONFIG = "widget_flipper_animation_style"
        const val KEY_SETTINGS_CONTENT_CONFIG = "content_config"
        //endregion Remote Config Keys
    }
}
