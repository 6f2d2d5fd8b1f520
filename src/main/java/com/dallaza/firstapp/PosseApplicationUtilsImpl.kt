/*
 * Does the application's shared startup work from its onCreate and forwards configuration changes.
 * initialize runs in a fixed order: dark mode, remote config defaults, age-check side effects, the
 * moment flag and its analytics property, device properties and the Crashlytics keys read from
 * them, notification channels, an ad preload, lifecycle and screen receivers, a background
 * Discover bar load, and a last age-check update. onConfigurationChanged refreshes the Discover
 * bar and device properties.
 */
package com.dallaza.firstapp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dallaza.firstapp.advertising.AdManager
import com.dallaza.firstapp.ageCheck.AgeCheckMonitor
import com.dallaza.firstapp.notifications.NotificationChannelManager
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.receivers.ScreenOnOffReceiver
import com.dallaza.firstapp.receivers.UserPresentReceiver
import com.dallaza.firstapp.widgets.widgetCommon.data.storage.MomentEnabledSettings

import com.dallaza.firstapp.di.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PosseApplicationUtilsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val enableAppFuncManager: EnableAppFuncManagerImpl,
    private val momentEnabledSettings: MomentEnabledSettings,
    private val crashlytics: FirebaseCrashlytics,
    private val discoverBarUtils: DiscoverBarUtils,
    private val adManager: AdManager,
    private val posseObserver: PosseObserver,
    private val eventUtils: EventUtils,
    private val notificationChannelManager: NotificationChannelManager,
    darkThemePreferences: PossePreferences,
    private val device: CommonDevice,
    private val posseConfigHolder: PosseConfigHolder,
    private val ageCheckMonitor: AgeCheckMonitor,
    @ApplicationScope private val applicationScope: CoroutineScope,
) : PosseApplicationUtils {

    @Suppress("DEPRECATION")
    override fun initialize() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // Force dark mode
        with(discoverBarUtils) {
            setTheme(AppCompatDelegate.MODE_NIGHT_YES)
        }

        // Loaded before the age-check steps below and before PosseApplication reads
        // interstitials_config.
        posseConfigHolder.initialize(context, R.xml.remote_config_defaults)

        // The argument is true when the age check is off; when on, it is the current restricted
        // value, so an enabled, unrestricted check passes false.
        ageCheckMonitor.applySideEffects(
            if (ageCheckMonitor.isEnabled()) {
                ageCheckMonitor.isEnabledAndRestricted().value
            } else {
                true
            }
        )

        val appMomentEnabled = enableAppFuncManager.isAppActivityEnabled(context)
        // Set only when the app activity is enabled and the user is not age-restricted; e.g.
        // activity enabled, check on and restricted true skips it.
        if (appMomentEnabled && (!ageCheckMonitor.isEnabled() || !ageCheckMonitor.isEnabledAndRestricted().value)) {
            momentEnabledSettings.setMomentEnabledStatus()
        }

        // Read after the step above, so it reflects a status set in this run.
        Firebase.analytics.setUserProperty("news_icon_enabled", "${momentEnabledSettings.momentEnabledStatus}")

        // Runs before the Crashlytics block, which reads device properties.
        device.init(eventUtils, device)

        // Initialize notification channels
        notificationChannelManager.initializeChannels()

        // Nullable properties are written only when present, so a missing one leaves its key
        // unset.
        crashlytics.let {
            it.setUserId(device.id)
            device.country?.let { country -> it.setCustomKey("country", country) }
            it.setCustomKey("utc_offset", device.utcOffset)
            device.timezone?.let { timezone -> it.setCustomKey("time_zone", timezone) }
            device.deviceSecure?.let { deviceSecure -> it.setCustomKey("device_secure", deviceSecure.toString()) }
            device.cohort?.let { cohort -> it.setCustomKey("cohort", cohort.toInt().toString()) }
            device.language?.let { language -> it.setCustomKey("language", language) }
            device.locale?.let { locale -> it.setCustomKey("locale", locale) }
            it.setCustomKey("android_build", device.androidBuild.toString())
            it.setCustomKey("application_name", device.appName)
            it.setCustomKey("partner", device.partner)
            it.setCustomKey("is_tos_applicable", device.partner)

            // Browser versions can be null; such keys are skipped here
            device.samsungBrowserVersion?.let { version -> it.setCustomKey("samsung_browser_version", version) }
            device.chromeVersion?.let { version -> it.setCustomKey("chrome_version", version) }
            it.setCustomKey("network_metered", device.isNetworkMetered.toString())
            it.setCustomKey("doze_mode", device.isDozeMode.toString())
        }

        // Preload any required Ads
        adManager.loadInterstitialAd(context)

        // Set observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(posseObserver)
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        // Screen on and off broadcasts reach only receivers registered at runtime; on the
        // application context, and with nothing here unregistering them, both live as long as the
        // process.
        context.registerReceiver(ScreenOnOffReceiver(), filter)
        context.registerReceiver(UserPresentReceiver(), IntentFilter(Intent.ACTION_USER_PRESENT))

        // Initial setup of Discover bar content
        applicationScope.launch(Dispatchers.IO) {
            discoverBarUtils.init()
        }

        // Called last, after the config and device setup above.
        ageCheckMonitor.update()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        discoverBarUtils.onConfigurationChanged()
        // Crashlytics keys set at startup are not rewritten here.
        device.refreshProperties(newConfig)
    }
}
