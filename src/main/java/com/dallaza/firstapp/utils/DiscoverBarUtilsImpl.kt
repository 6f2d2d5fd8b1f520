/*
 * Decides whether the discover bar toolbar SDK should run, then starts or stops it. refresh and
 * isVisible weigh the configured activation mode, terms acceptance, the user's stored on/off
 * switch, notification permission, age restriction, and whether a configured standalone app
 * already covers the feature. init must complete before onConfigurationChanged or setTheme do
 * anything, and refresh calls it lazily. The standalone check scans installed packages once and
 * caches the result in isSuppressedByStandalone. When it suppresses, it disables the SDK's
 * auto-start component, which start later re-enables.
 */
package com.dallaza.firstapp.utils

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit

import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.ignite.ageCheck.model.isRestricted
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.common.ToolbarSdk
import com.welsavel.toolbar.common.ToolbarSdkNotInitializedException
import com.welsavel.toolbar.data.db.AppDB
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dallaza.firstapp.posseCommon.AutoStartMode
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.Tos
import com.dallaza.firstapp.posseCommon.models.DiscoverBarEntryDto

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class DiscoverBarUtilsImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val tos: Tos,
    private val ageCheckHelper: AgeCheckHelper,
    private val device: CommonDevice,
    private val posseConfigHolder: PosseConfigHolder,
    private val toolbarSdk: ToolbarSdk,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val appDB: AppDB
) : DiscoverBarUtils {

    /**
     * Private preferences file holding the user's on/off switch, read by getDiscoverBarActive and
     * written by setDiscoverBarActive.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Raised only after toolbarSdk.initialize returns without throwing. Until then
     * onConfigurationChanged and setTheme are no-ops, and refresh uses it to decide whether to
     * call init.
     */
    private var initialized = false

    /**
     * Cached result of shouldSuppressDueToStandalone. Null means not yet computed; once set, the
     * package scan is not repeated for this instance.
     */
    @VisibleForTesting
    var isSuppressedByStandalone: Boolean? = null

    /**
     * Turns each object of the configured JSON array into a DTO, with absent fields taking the
     * optString/optInt defaults. Because the result is a set, identical package/version pairs
     * collapse into one entry.
     */
    @VisibleForTesting
    fun getStandaloneDiscoverBarEntries(): Set<DiscoverBarEntryDto> {
        val array = posseConfigHolder.getJsonArray(DISCOVER_BAR_ENTRIES)

        return buildSet {
            for (i in 0 until array.length()) {
                val entry = array.getJSONObject(i)
                add(
                    DiscoverBarEntryDto(
                        packageName = entry.optString(DISCOVER_BAR_PACKAGE),
                        versionCode = entry.optInt(DISCOVER_BAR_VERSION)
                    )
                )
            }
        }
    }

    companion object {
        const val TAG = "[DBUtil]"

        const val PREFS_DISCOVER_BAR_ACTIVE = "discover_bar_active"

        const val DISCOVER_BAR_ACTIVATION = "discover_bar_activation"

        const val DISCOVER_BAR_ENTRIES = "discover_bar_entries"
        private const val DISCOVER_BAR_PACKAGE = "package_name"
        private const val DISCOVER_BAR_VERSION = "version_code"

        /**
         * Matching is case-insensitive through uppercasing, so "tos" maps to TOS. Any unrecognised
         * string is logged and treated as NEVER, which keeps the bar off.
         */
        private fun stringToAutoStartMode(mode: String): AutoStartMode {
            return try {
                AutoStartMode.valueOf(mode.uppercase())
            } catch (e: IllegalArgumentException) {
                Log.warn("$TAG - Unknown discover_bar_activation mode: '$mode'. Defaulting to NEVER.")
                AutoStartMode.NEVER
            }
        }
    }

    /**
     * Each null argument falls back separately: userId to the device id, sdkInt to the running API
     * level, softboxUrl to the configured softbox_interests_url, and the rest to fixed defaults.
     * Each call invokes toolbarSdk.initialize again.
     */
    override fun init(
        userId: String?,
        toolbarNotificationId: Int?,
        optOutNotificationId: Int?,
        versionName: String?,
        sdkInt: Int?,
        softboxUrl: String?
    ) {
        Log.debug("$TAG - init")

        toolbarSdk.initialize(
            context,
            userId ?: device.id,
            toolbarNotificationId ?: 4001,
            optOutNotificationId ?: 4002,
            versionName ?: "97.2.2838",
            sdkInt ?: Build.VERSION.SDK_INT,
            softboxUrl ?: posseConfigHolder.getString("softbox_interests_url"),
            appDB
        )
        // Not reached if initialize throws, so the flag stays false after a failed attempt.
        initialized = true
    }

    /**
     * ALWAYS enables unconditionally, TOS follows terms acceptance at the moment of the call, and
     * DEMAND and NEVER never enable auto-start.
     */
    @VisibleForTesting
    fun isAutoStartModeEnabled(mode: AutoStartMode): Boolean {
        return when (mode) {
            AutoStartMode.ALWAYS -> true
            AutoStartMode.TOS -> tos.accepted
            AutoStartMode.DEMAND, AutoStartMode.NEVER -> false
        }
    }

    /**
     * Checks run in order: age restriction, standalone suppression, then configured mode. Only the
     * mode failure also stops the toolbar as a side effect; the other two just return false.
     */
    override fun isVisible(): Boolean {
        // First, check for age restriction.
        if (ageCheckHelper.isEnabled() && ageCheckHelper.ageCheckResult.value.isRestricted()) {
            Log.debug("$TAG - isVisible :: returning false - age restricted")
            return false
        }

        if (shouldSuppressDueToStandalone()) {
            Log.debug("$TAG - isVisible :: returning false - supressed due to standalone")
            return false
        }

        // A missing activation key defaults to NEVER, so the bar stays hidden unless the config
        // turns it on.
        val modeString = posseConfigHolder.getString(DISCOVER_BAR_ACTIVATION, "NEVER")
        val mode = stringToAutoStartMode(modeString)

        // Then, check if the specific auto-start mode conditions are met.
        if (!isAutoStartModeEnabled(mode)) {
            Log.debug("$TAG - isVisible: returning false - mode not enabled ($mode)")
            stop()
            return false
        }

        Log.debug("$TAG - isVisible :: returning true - mode enabled ($mode)")
        return true
    }

    /**
     * Decides from the supplied mode string rather than the config. An enabled mode runs the full
     * refresh checks, which reread the configured mode; anything else stops the toolbar.
     */
    override fun determineDiscoverBarState(context: Context, mode: String) {
        if (isAutoStartModeEnabled(stringToAutoStartMode(mode))) refresh() else stop()
    }

    override fun onConfigurationChanged() {
        if (initialized) {
            Log.debug("$TAG - onConfigurationChanged")
            toolbarSdk.onConfigurationChanged(context)
        } else {
            Log.debug("$TAG - onConfigurationChanged - not initialized, ignoring")
        }
    }

    /**
     * Start is gated behind checks in order: mode, user switch, system notification setting, age
     * restriction, then standalone suppression. The first failure stops the toolbar and returns.
     * For example, mode ALWAYS with notifications switched off still stops it.
     */
    @MainThread
    override fun refresh() {
        // Check if the current auto-start mode is a state that is compatible
        // with the toolbar running (e.g., always on, or TOS accepted).
        val modeString = posseConfigHolder.getString(DISCOVER_BAR_ACTIVATION, "NEVER")
        val mode = stringToAutoStartMode(modeString)
        if (!isAutoStartModeEnabled(mode)) {
            stop()
            Log.debug("$TAG - refresh: Stopped toolbar - mode is not enabled ($mode).")
            return
        }

        if (!getDiscoverBarActive()) {
            stop()
            Log.debug("$TAG - refresh: Stopped toolbar - not active in settings.")
            return
        }

        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            stop()
            Log.debug("$TAG - refresh: Stopped toolbar - notifications are disabled.")
            return
        }

        if (ageCheckHelper.isEnabled() && ageCheckHelper.ageCheckResult.value.isRestricted()) {
            stop()
            Log.debug("$TAG - refresh: Stopped toolbar - user is age restricted.")
            return
        }

        // Initialization comes before the standalone check, so the SDK is initialized even when
        // the bar later turns out suppressed. The call passes no arguments, so every value falls
        // back as described at init.
        if (!initialized) {
            Log.debug("$TAG - refresh: Initializing toolbar")
            init()
        }

        // Checks the SDK helper rather than the local flag. If the first init left the SDK
        // uninitialized, exactly one more attempt is made, and the method continues either way;
        // start catches any resulting failure.
        if (!ToolbarAppHelper.isInitialized()) {
            Log.warn("$TAG - refresh: First initialization attempt failed, retrying")
            init()
        }

        if (shouldSuppressDueToStandalone()) {
            stop()
            Log.debug("$TAG - refresh: Stopped toolbar - suppressed by another standalone app.")
            return
        }

        Log.debug("$TAG - refresh: All conditions met. Starting toolbar.")
        start()
    }

    /**
     * Defaults to true, so a user who never touched the switch counts as active.
     */
    override fun getDiscoverBarActive(): Boolean {
        return preferences.getBoolean(PREFS_DISCOVER_BAR_ACTIVE, true)
    }

    override fun setDiscoverBarActive(value: Boolean) {
        preferences.edit { putBoolean(PREFS_DISCOVER_BAR_ACTIVE, value) }
    }

    /**
     * Maps the three AppCompat night modes to the SDK's UI mode codes. Any other value, and any
     * call before init, changes nothing.
     */
    override fun setTheme(darkModeTheme: Int) {
        if (initialized) {
            Log.debug("$TAG - setTheme initialized")
            when (darkModeTheme) {
                AppCompatDelegate.MODE_NIGHT_NO -> toolbarSdk.setUiMode(context, 1)
                AppCompatDelegate.MODE_NIGHT_YES -> toolbarSdk.setUiMode(context, 2)
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> toolbarSdk.setUiMode(context, 0)
            }
        }
    }

    // Result is cached; suppression happens when a configured standalone app is installed
    // at a matching version (and, on API 33+, has notification permission).
    @VisibleForTesting
    fun shouldSuppressDueToStandalone(): Boolean {
        isSuppressedByStandalone?.let {
            return it
        }

        // Lists every installed package through the overload matching the API level; the
        // PackageInfoFlags form is used from TIRAMISU on.
        val packageManager = context.packageManager
        val installed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getInstalledPackages(
                PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
        }

        // Keeps only configured entries whose package name is actually installed.
        val matchedConfigured = getStandaloneDiscoverBarEntries().filter { configured ->
            installed.any { it.packageName == configured.packageName }
        }

        // Suppresses when any matched entry's configured version code is at least the installed
        // one. For example, configured 50 with installed 40 suppresses, while installed 60 does
        // not. any() stops at the first match, which disables the auto-start component as a side
        // effect.
        val shouldSuppress = matchedConfigured.any { configured ->
            val installedPackage = installed.find { it.packageName == configured.packageName }
            val installedVersion = installedPackage?.versionCode ?: Int.MAX_VALUE
            if (configured.versionCode >= installedVersion) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    toolbarSdk.setAutoStartComponentEnabledSetting(false)
                    Log.debug("$TAG - suppressing due to other package")
                    true
                } else {
                    // permission check
                    val perm = context.packageManager.checkPermission(
                        Manifest.permission.POST_NOTIFICATIONS,
                        configured.packageName
                    )
                    // On API 33 and above, a matching app counts only if it holds
                    // POST_NOTIFICATIONS; otherwise that entry is skipped.
                    if (perm == PackageManager.PERMISSION_GRANTED) {
                        toolbarSdk.setAutoStartComponentEnabledSetting(false)
                        Log.debug("$TAG - suppressing due to other package having permission granted")
                        true
                    } else {
                        Log.debug("$TAG - other package found but permission not granted, skipping")
                        false
                    }
                }
            } else false
        }

        // Cached even when false, so apps installed or updated later are not noticed by this
        // instance.
        isSuppressedByStandalone = shouldSuppress

        return shouldSuppress
    }

    /**
     * Re-enables the auto-start component before starting, undoing any disable done during
     * suppression. Failures are recorded to Crashlytics and logged, not rethrown.
     */
    override fun start() {
        Log.debug("$TAG - start called")
        try {
            toolbarSdk.setAutoStartComponentEnabledSetting(true)
            toolbarSdk.start(context)
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            Log.error("$TAG - discoverbar start failed ${e.message}")
        }
    }

    /**
     * A not-initialized exception is treated as nothing to stop and goes unreported. Any other
     * failure is recorded to Crashlytics and logged, and none propagate to the caller.
     */
    override fun stop() {
        Log.debug("$TAG - stop called")

        try {
            toolbarSdk.stop(context, true)
        } catch (e: ToolbarSdkNotInitializedException) {
            // Not initialized, so there is nothing to stop.
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            Log.error("$TAG - discoverbar stop failed ${e.message}")
        }
    }
}
