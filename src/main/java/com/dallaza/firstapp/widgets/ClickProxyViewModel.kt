/*
 * Turns a widget tap into an analytics event and then a launch. The event is fired before any
 * launch attempt, so it is logged even when opening fails. Every launch error is caught and sent
 * to Crashlytics instead of crashing the proxy activity. The choice of target runs in a fixed
 * order: this app's own screen, then the package's launcher intent, then the tap's URL in the
 * browser.
 */
package com.dallaza.firstapp.widgets

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.dallaza.firstapp.posseCommon.BrowserUtils
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.WidgetType
import com.dallaza.firstapp.widgets.data.InstalledAppsManager
import com.dallaza.firstapp.widgets.domain.RemoteConfigManager
import com.dallaza.firstapp.widgets.utils.TapData
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsManager
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.WidgetAppTap
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.WidgetPromoTap
import com.dallaza.firstapp.widgets.widgetCommon.data.storage.MomentEnabledSettings
import com.dallaza.firstapp.widgets.widgetCommon.domain.EnableAppFuncManager
import com.dallaza.firstapp.widgets.widgetCommon.domain.IntentCreator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.softbox.data.repository.ContentRepository
import com.welsavel.softbox.data.util.InterestsLabelUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Handles a widget tap: logs WidgetAppTap for an app (WidgetPromoTap for a link alone), then opens
 * this app's own screen when enabled, the installed app, or else its link in the browser.
 */
@HiltViewModel
class ClickProxyViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val appManager: InstalledAppsManager,
    private val momentEnabledSettings: MomentEnabledSettings,
    private val enabledAppFuncManager: EnableAppFuncManager,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val intentCreator: IntentCreator,
    private val interestsLabelUtil: InterestsLabelUtils,
    private val contentRepository: ContentRepository,
    private val remoteConfigManager: RemoteConfigManager,
    private val browserUtils: BrowserUtils,
    private val posseConfigHolder: PosseConfigHolder,
    private val ageCheckHelper: AgeCheckHelper,
) : ViewModel() {

    fun onTap(context: Context, tap: TapData) {
        // A null or empty package marks a link-only promo.
        val pkg = tap.packageName
        analyticsManager.fireEvent(
            if (pkg.isNullOrEmpty()) WidgetPromoTap(tap.position, tap.title, tap.url, tap.imageUrl.substringAfterLast('/'))
            else WidgetAppTap(MonetizationType.HOUSE, WidgetType.ATT, tap.position, tap.title, tap.url, "app_tap")
        )
        try {
            // The own screen is chosen only when the tap names this app's package and its activity
            // function is enabled. Otherwise the package's launcher intent is used.
            val ownScreen = pkg == context.packageName && enabledAppFuncManager.isAppActivityEnabled(context)
            val launch = if (ownScreen) intentCreator.getActivityIntent(context) else pkg?.let { appManager.getLaunchIntent(it) }
            if (launch != null) {
                // NEW_TASK starts the target in its own task rather than the proxy activity's,
                // which finishes right away.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else if (tap.url.isNotEmpty()) {
                // The browser is the fallback when nothing can be launched. An empty URL leaves
                // the tap with no action.
                browserUtils.openExternalLink(context, tap.url)
            }
        } catch (e: Exception) {
            // The exception is recorded but not rethrown, so the tap simply does nothing visible.
            firebaseCrashlytics.recordException(e)
        }
    }
}
