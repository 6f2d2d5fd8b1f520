/*
 * Sets up the process at launch. Hilt injects the fields during super.onCreate(); onCreate then
 * plants the log tree, stores the distribution, version and first-open markers, starts Firebase,
 * runs the shared startup in PosseApplicationUtils, and starts the interstitial manager when
 * remote config gives an app id. WorkManager takes its configuration from here, so workers are
 * built by the injected Hilt factory. Configuration changes go to PosseApplicationUtils and then
 * to this package's widget providers.
 */
package com.dallaza.firstapp

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.hilt.work.HiltWorkerFactory

import com.google.firebase.FirebaseApp
import com.dallaza.firstapp.ageCheck.AgeCheckMonitor
import com.dallaza.firstapp.di.ApplicationScope
import com.dallaza.firstapp.fsd.delay.FsdDelayManagerImpl
import com.dallaza.firstapp.interstitial.InterstitialManager
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.FirebaseLogTree
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.domain.distribution.DistributionSourceProviderImpl
import com.dallaza.firstapp.posseCommon.domain.versions.VersionsRecorderImpl
import com.dallaza.firstapp.utils.FirebaseEventUtils

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltAndroidApp(Application::class)
@ExcludeFromJacocoGeneratedReport
class PosseApplication : Hilt_PosseApplication(), androidx.work.Configuration.Provider {

    companion object {
        /**
         * Set in onCreate; reading it, or calling applicationContext(), before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: PosseApplication

        fun applicationContext(): Context = instance.applicationContext
    }

    /** Whether the GDPR consent form applies; it stays false, so the CCPA screen shows. */
    var gdpr: Boolean = false

    /** Asked by the location page once the permission is answered; the location provider starts updates from an Activity. */
    fun requestLocationUpdate() = Unit

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    // The @HiltWorker workers are created by the injected factory (WorkManager starts on demand with this).
    // It is injected first, since the fields below may start WorkManager while they are made.
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().setWorkerFactory(workerFactory).build()

    @Inject
    lateinit var fsdDelayManager: FsdDelayManagerImpl

    @Inject
    lateinit var interstitialManager: InterstitialManager

    @Inject
    lateinit var posseConfigHolder: PosseConfigHolder

    @Inject
    lateinit var eventUtils: FirebaseEventUtils

    @Inject
    lateinit var versionsRecorder: VersionsRecorderImpl

    @Inject
    lateinit var distributionSourceProvider: DistributionSourceProviderImpl

    @Inject
    @ApplicationScope
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var posseApplicationUtils: PosseApplicationUtils

    @Inject
    lateinit var ageCheckMonitor: AgeCheckMonitor

    override fun onCreate() {
        // Must come first: Hilt injects the @Inject fields inside super.onCreate(), and each step
        // below uses them.
        super.onCreate()

        instance = this

        // Planted before the other steps so their Timber calls reach this tree.
        Timber.plant(FirebaseLogTree())

        // Both writes use commit, so they reach disk before startup goes on.
        recordDistroSource()
        recordVersions()

        // Force dark mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // Must precede FirebaseApp.getInstance() below, which throws when no default app exists.
        FirebaseApp.initializeApp(applicationContext)
        Log.debug("Application start: $packageName")
        Log.debug("Firebase options = ${FirebaseApp.getInstance().options}")

        // Runs before interstitials_config is read below, since it initializes the config holder
        // that getString reads.
        posseApplicationUtils.initialize()

        eventUtils.initialize()

        recordFirstOpenTime()

        // Nothing starts when the string yields no config or the config has no appId; otherwise
        // initialize runs in the application scope, so onCreate does not wait for it.
        interstitialManager.getConfigFromString(posseConfigHolder.getString("interstitials_config"))?.let { config ->
            config.appId?.let {
                applicationScope.launch {
                    interstitialManager.initialize(it)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        posseApplicationUtils.onConfigurationChanged(newConfig)

        // Notify this app's widget providers about the configuration change
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // Only this package's providers get a broadcast, addressed by component to that one
        // provider and carrying all of its widget ids.
        val providerInfoList = appWidgetManager.installedProviders
        for (providerInfo in providerInfoList) {
            if (providerInfo.provider.packageName == packageName) {
                val intent = Intent("CONFIG_CHANGED")
                intent.component = providerInfo.provider
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(providerInfo.provider))
                sendBroadcast(intent)
            }
        }
    }

    private fun recordDistroSource() {
        // Initial record to distribution source
        val pref = distributionSourceProvider.preferences
        // A null or blank value counts as unrecorded, so the partner is stored on the first launch
        // and later launches keep it even if flavorPartner changes.
        val previouslyRegisteredDistroValue = pref.getString("registered_distro_value", "")

        if (previouslyRegisteredDistroValue.isNullOrBlank()) {
            pref.edit(commit = true) {
                putString("registered_distro_value", distributionSourceProvider.flavorPartner)
            }
        }
    }

    private fun recordVersions() {
        // Overwritten on each launch, so these keys hold the running build; the code is stored as
        // text, e.g. 42 becomes "42".
        versionsRecorder.preferences.edit(commit = true) {
            putString("last_known_version_code", "${versionsRecorder.versionCode}")
            putString("last_known_version_name", versionsRecorder.versionName)
        }
    }

    private fun recordFirstOpenTime() {
        val pref = fsdDelayManager.preferences
        // Zero means unset, so only the first launch stores the time; apply writes asynchronously.
        if (pref.getLong("first_open_time", 0L) == 0L) {
            val editor = pref.edit()
            editor.putLong("first_open_time", System.currentTimeMillis())
            editor.apply()
        }
    }
}
