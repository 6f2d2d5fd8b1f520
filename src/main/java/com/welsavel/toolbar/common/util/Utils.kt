package com.welsavel.toolbar.common.util

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.toolbar.R
import com.welsavel.toolbar.background.toolbar.AutoStartReceiver
import com.welsavel.toolbar.background.toolbar.ToolbarServiceStarter
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.domain.interactor.AnalyticsInteractor

class ActivityManagerUtil(private val activityManager: ActivityManager) {
    /** An app sees its own services here. */
    @Suppress("DEPRECATION")
    fun isServiceRunning(serviceName: String?): Boolean =
        activityManager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceName }
}

class PackageManagerUtil(private val packageManager: PackageManager, private val sdkInt: Int) {
    fun setComponentEnabled(component: ComponentName, enabled: Boolean) {
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
    }
}

/** The auto-start components restart the bar after boot, unlock, a user switch or an update. */
class ComponentStateUtil(private val packageName: String, private val packageManagerUtil: PackageManagerUtil) {
    fun setAutoStartComponentEnabledSetting(autoStartComponentEnabled: Boolean) {
        packageManagerUtil.setComponentEnabled(
            ComponentName(packageName, AutoStartReceiver::class.java.name), autoStartComponentEnabled
        )
    }
}

class ConnectivityManagerUtil(private val connectivityManager: ConnectivityManager) {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}

class StylingUtil {
    /** "#RRGGBB" or "#AARRGGBB"; anything else is no color. */
    fun parseColor(color: String?): Int? = color?.let {
        try {
            Color.parseColor(it)
        } catch (e: IllegalArgumentException) {
            Log.warn("parseColor :: bad color $it")
            null
        }
    }
}

class StartComponentsUtil {
    fun launchToolbarService(context: Context, intent: Intent, analyticsInteractor: AnalyticsInteractor) {
        ContextCompat.startForegroundService(context, intent)
        analyticsInteractor.logEvent(context, AnalyticsEvent(Constants.EVENT_SERVICE_START, mapOf("action" to intent.action)))
    }

    fun stopToolbarService(context: Context, toolbarServiceStarter: ToolbarServiceStarter) {
        context.stopService(toolbarServiceStarter.getServiceIntent(context))
    }

    /** Opens a link from the bar in a custom tab or in the browser, marking the launch as coming from the bar. */
    fun openUri(context: Context, launchSourceDataProvider: LaunchSourceDataProvider, useTrustedWebActivity: Boolean, uri: Uri) {
        launchSourceDataProvider.setLaunchSource(LaunchSourceDataProvider.SOURCE_DISCOVER_BAR)
        val intent = if (useTrustedWebActivity) {
            CustomTabsIntent.Builder().build().intent.setData(uri)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

object ConsistencyUtil {
    fun <T> safelyPerformGenericOperation(operation: () -> T): T? = try {
        operation()
    } catch (e: Exception) {
        Log.error("safelyPerformGenericOperation :: failed", e)
        null
    }

    fun safelyPerformOperation(operation: () -> Unit) {
        safelyPerformGenericOperation(operation)
    }
}

object IntentUtil {
    fun canHandleIntent(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null

    /** An "intent:" or "android-app:" link as an Intent; any other link is null. */
    fun parseIntentUri(link: String?): Intent? {
        if (link == null || !(link.startsWith("intent:") || link.startsWith("android-app:"))) return null
        return ConsistencyUtil.safelyPerformGenericOperation {
            Intent.parseUri(link, if (link.startsWith("intent:")) Intent.URI_INTENT_SCHEME else Intent.URI_ANDROID_APP_SCHEME)
        }
    }
}

class NotificationManagerUtil(
    private val notificationManagerCompat: NotificationManagerCompat,
    private val notificationManager: NotificationManager,
    private val sdkInt: Int
) {
    /** The channel is named in the current language, so it is created again when the configuration changes. */
    fun createNotificationChannels(context: Context) {
        if (sdkInt >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.toolbar_main_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                ).apply { setShowBadge(false) }
            )
        }
    }

    fun areNotificationsEnabled(): Boolean = notificationManagerCompat.areNotificationsEnabled()

    companion object {
        const val CHANNEL_ID = "discover_bar"
    }
}
