/*
 * Answers CommonDevice's questions about the phone, mostly by asking Android's system services at
 * the moment of each call, so the values reflect the current state. The locale is the one value
 * held in memory: init and refreshProperties store the configuration's first locale, and language,
 * locale tag and the country fallback read it. The device id, the FCM token, the cohort and the
 * tracking flag live in the device preferences, and the partner comes from injection.
 */
package com.dallaza.firstapp

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import androidx.webkit.WebViewCompat
import com.dallaza.firstapp.di.DevicePreferences
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.domain.versions.DistroPartner
import com.dallaza.firstapp.posseCommon.events.EventUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject

/**
 * Chrome's installed version is preferred; getChromeVersion falls back to the WebView provider.
 */
private const val CHROME_PACKAGE = "com.android.chrome"
private const val SAMSUNG_BROWSER_PACKAGE = "com.sec.android.app.sbrowser"

/** The major number of a dotted version such as "120.0.6099.43"; 0 when there is none. */
fun majorVersion(version: String?): Int = version?.substringBefore('.')?.trim()?.toIntOrNull() ?: 0

/** Reads the device's state from Android's services; the id and the FCM token live in the device store. */
class DeviceDataProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    @DevicePreferences private val preferences: PossePreferences,
    @DistroPartner private val partner: String,
) : CommonDevice {
    /**
     * The default locale until init runs, then the first locale of the last configuration passed
     * to refreshProperties.
     */
    private var currentLocale: Locale = Locale.getDefault()

    /**
     * A getter, so the service is looked up on each use instead of being stored.
     */
    private val powerManager get() = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    override fun init(eventUtils: EventUtils, device: CommonDevice) {
        // The locale is read from the current configuration; the arguments are not used.
        refreshProperties(context.resources.configuration)
    }

    override fun refreshProperties(configuration: Configuration) {
        // An empty locale list yields null at index 0, so the default locale is used instead.
        currentLocale = configuration.locales[0] ?: Locale.getDefault()
    }

    /**
     * The first call makes a random UUID and commits it synchronously, so later calls read that
     * same id back.
     */
    override fun getId(): String = preferences.get<String>("device_id")
        ?: UUID.randomUUID().toString().also { preferences.edit().put("device_id", it).commit() }

    /**
     * Installed Chrome's version; without Chrome, the version of the current WebView provider
     * package; null when neither is known.
     */
    override fun getChromeVersion(): String? =
        packageVersion(CHROME_PACKAGE) ?: WebViewCompat.getCurrentWebViewPackage(context)?.versionName

    /**
     * For example "120.0.6099.43" gives 120; an unknown version gives 0.
     */
    override fun getChromeMajorVersion(): Int = majorVersion(chromeVersion)

    override fun getSamsungBrowserVersion(): String? = packageVersion(SAMSUNG_BROWSER_PACKAGE)

    /**
     * Flags 0 asks for no extra package data; a package that is not installed gives null instead
     * of an error.
     */
    private fun packageVersion(packageName: String): String? = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    override fun isDozeMode(): Boolean = powerManager.isDeviceIdleMode

    override fun isNotDozeMode(): Boolean = !isDozeMode

    override fun isNotPowerSaveMode(): Boolean = !powerManager.isPowerSaveMode

    override fun isPluggedIn(): Boolean {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing to later ones.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // EXTRA_PLUGGED is 0 on battery and a nonzero power source otherwise; a missing intent
        // counts as unplugged.
        return (battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
    }

    override fun isScreenOn(): Boolean = powerManager.isInteractive

    override fun isNetworkMetered(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).isActiveNetworkMetered

    override fun isNightMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * In use means the screen is on and the lock screen is not showing.
     */
    override fun inUse(): Boolean = isScreenOn &&
        !(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    /**
     * False until the flag is stored.
     */
    override fun isUrlTrackingEnabled(): Boolean = preferences["url_tracking_enabled", false]

    override fun getAndroidGo(): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

    override fun getDeviceSecure(): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

    /** The network's country, else the SIM's, else the locale's, upper case. */
    override fun getCountry(): String? {
        // The cast allows null, so a device without telephony still falls through to the locale;
        // for example, network "" with SIM "fr" gives "FR", and all blank gives null.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return listOf(telephony?.networkCountryIso, telephony?.simCountryIso, currentLocale.country)
            .firstOrNull { !it.isNullOrBlank() }?.uppercase(Locale.ROOT)
    }

    override fun getTimezone(): String? = TimeZone.getDefault().id

    /**
     * The offset at this moment in minutes, daylight saving included; UTC+5:30 gives 330 and UTC-5
     * gives -300.
     */
    override fun getUtcOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000

    /**
     * A locale with no language gives null rather than "".
     */
    override fun getLanguage(): String? = currentLocale.language.ifEmpty { null }

    override fun getLocale(): String? = currentLocale.toLanguageTag()

    /**
     * Null when no cohort has been stored.
     */
    override fun getCohort(): Number? = preferences["cohort"]

    override fun getAndroidBuild(): Int = Build.VERSION.SDK_INT

    override fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    override fun getPartner(): String = partner

    override fun getFcmToken(): String? = preferences["fcm_token"]

    override fun setFcmToken(token: String?) {
        // apply writes in the background, unlike the synchronous commit used for the device id.
        preferences.edit().put("fcm_token", token).apply()
    }
}
