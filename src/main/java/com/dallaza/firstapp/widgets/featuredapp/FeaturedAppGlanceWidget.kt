/*
 * Renders a home-screen widget that shows one featured app, using Jetpack Glance. provideGlance
 * reads the stored widget info once, records a heartbeat and works out the featured position
 * inside updateAppWidgetState. It then sets composable content that keeps collecting both the info
 * and the age-check result. When age checking is enabled and the result is restricted, an
 * age-restricted copy of the info replaces the real one, and a new check may be triggered. In both
 * cases WidgetContent picks an app by position and limits its label lines. Composition failures go
 * to Crashlytics before the default handling runs.
 */
package com.dallaza.firstapp.widgets.featuredapp

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.ignite.ageCheck.model.isInitialValue
import com.welsavel.ignite.ageCheck.model.isRestricted
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.heartbeat.HeartbeatEventHandler
import com.dallaza.firstapp.widgets.data.icons.AppDimensionsProvider
import com.dallaza.firstapp.widgets.essentials.imageprovider.CachedImageProvider
import com.dallaza.firstapp.widgets.essentials.info.AgeRestrictedWidgetInfoBuilder
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfoStore.essentialsWidgetInfoDataStore
import com.dallaza.firstapp.widgets.essentials.ui.FeaturedApp
import com.dallaza.firstapp.widgets.essentials.ui.WidgetSizes
import com.dallaza.firstapp.widgets.utils.WidgetBrokenException
import com.dallaza.firstapp.widgets.utils.spToDp
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import kotlin.math.min

class FeaturedAppGlanceWidget : GlanceAppWidget() {

    /**
     * Exact mode makes LocalSize report the widget's actual size, which the label max-lines
     * calculation depends on.
     */
    override val sizeMode: SizeMode.Exact = SizeMode.Exact

    /**
     * This class has a no-argument constructor and gets nothing injected, so it pulls its
     * singleton-scoped dependencies through this Hilt entry point.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GlanceEntryPoint {
        fun ageRestrictedWidgetInfoBuilder(): AgeRestrictedWidgetInfoBuilder
        fun ageCheckHelper(): AgeCheckHelper
        fun heartbeatEventHandler(): HeartbeatEventHandler
        fun featuredAppLabelMaxLinesCalculator(): FeaturedAppLabelMaxLinesCalculator
        fun dimensionsProvider(): AppDimensionsProvider
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // first() suspends until the DataStore emits. The value becomes the initial value for
        // collectAsState, so the first composition has info without waiting for the flow.
        val preferences = context.essentialsWidgetInfoDataStore.data.first()
        CachedImageProvider.grantPermission(context)

        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            GlanceEntryPoint::class.java
        )

        // runBlocking holds the calling thread until the heartbeat is handled, so the heartbeat
        // finishes before the position is computed.
        runBlocking { entryPoint.heartbeatEventHandler().handleHeartBeat() }

        // pos is assigned inside the state-update lambda. That update must complete before
        // provideContent so the content captures the computed position rather than 0.
        var pos = 0
        updateAppWidgetState(context, id) { prefs ->
            pos = provideFeaturedAppId(prefs, context, id)
        }
        provideContent {
            val info = LocalContext.current.essentialsWidgetInfoDataStore.data.collectAsState(preferences).value
            val dimProvider = entryPoint.dimensionsProvider()
            val appIconSize = dimProvider.getAppIconSize(info.config.widgetIconConfig).dp
            val appIconShape = dimProvider.getAppIconShape(info.config.widgetIconConfig)
            val sizer = entryPoint.featuredAppLabelMaxLinesCalculator()
            // remember keeps one helper instance across recompositions, so the collected
            // ageCheckResult flow stays the same.
            val ageCheckHelper = remember { entryPoint.ageCheckHelper() }
            val ageCheckResult = ageCheckHelper.ageCheckResult.collectAsState()
            if (ageCheckHelper.isEnabled() && ageCheckResult.value.isRestricted()) {
                Timber.tag(TAG).d("Age check enabled and restricted (${ageCheckResult.value}}")
                val modifiedInfo = entryPoint.ageRestrictedWidgetInfoBuilder().createAgeRestrictedWidgetInfoForFeaturedApp(info)
                // With key Unit, the effect runs once each time the restricted branch enters
                // composition. The retry conditions read the result as it stands at launch.
                LaunchedEffect(Unit) {
                    if (ageCheckResult.value.isInitialValue()
                        || ageCheckHelper.isRetryableError(ageCheckResult.value.errorCode)
                        || ageCheckHelper.isRetryableStatus(ageCheckResult.value.reason)
                    ) {
                        Log.debug("[FeaturedAppGlanceWidget]: Triggering age check from widget")
                        ageCheckHelper.triggerAgeCheck()
                    }
                }
                WidgetContent(modifiedInfo, pos, appIconSize, appIconShape, sizer, dimProvider)
            } else {
                WidgetContent(info, pos, appIconSize, appIconShape, sizer, dimProvider)
            }
        }
    }

    @SuppressLint("LocalContextResourcesRead")
    @Composable
    fun WidgetContent(info: EssentialsWidgetInfo, pos: Int, appIconSize: Dp, iconShape: String, sizer: FeaturedAppLabelMaxLinesCalculator, dimProvider: AppDimensionsProvider) {
        val size = LocalSize.current
        val context = LocalContext.current

        // Positions start at 100 and wrap around the leftover apps
        val app = if (info.leftoverApps.isNotEmpty()) {
            val apps = info.leftoverApps
            // The position is offset by 100 and wraps over the list size. For example, pos 105
            // with 3 apps gives (5 % 3) + 100 = 102 as the lookup key.
            apps[(pos - 100) % apps.size + 100]
        } else {
            Log.warn("[FeaturedAppGlanceWidget] no apps left")
            null
        }

        Log.debug(
            "[FeaturedAppGlanceWidget]: " +
                    "WidgetContent pos=$pos selectedApp=${app?.text} " +
                    "size=$size, appIconSize=$appIconSize"
        )

        val appTextSize = spToDp(context, WidgetSizes.appTextSize)
        // The result is recomputed only when the icon config, widget size, icon size or text size
        // changes. Other changes to info reuse the cached line count.
        val maxLines = remember(info.config.widgetIconConfig, size, appIconSize, appTextSize) {
            val fromSizer = sizer.calculateAppLabelMaxLines(size, appIconSize, appTextSize, WidgetSizes.appTextVerticalPadding)
            val fromInfo = dimProvider.getFeaturedAppLabelMaxLines(info.config.widgetIconConfig)
            // The stricter of the two limits wins. For example, 3 lines from the sizer and 2 from
            // the config gives 2.
            min(fromSizer, fromInfo).apply {
                Log.debug("[FeaturedAppGlanceWidget]: maxLinesFromSizer=$fromSizer, maxLinesFromConfig=$fromInfo, returning $this")
            }
        }
        // An app with a missing or empty pkg is passed as null, the same as having no app at all.
        FeaturedApp(app = if (app?.pkg?.isNotEmpty() == true) app else null, pos = pos, appIconSize = appIconSize, appIconShape = iconShape, labelMaxLines = maxLines)
    }

    /**
     * Logs the error and records it to Crashlytics wrapped in WidgetBrokenException. It then
     * defers to the superclass, which handles the error display.
     */
    override fun onCompositionError(context: Context, glanceId: GlanceId, appWidgetId: Int, throwable: Throwable) {
        Firebase.crashlytics.log("Fatal widget error can't show content: $throwable")
        Firebase.crashlytics.recordException(WidgetBrokenException(throwable))
        Log.error("[essentialsWidget] Error in widget composition for glanceId=$glanceId, appWidgetId=$appWidgetId", throwable)
        super.onCompositionError(context, glanceId, appWidgetId, throwable)
    }

    companion object {
        /**
         * Used only as the Timber tag for the age-check debug log.
         */
        private const val TAG = "essentialsWidget"
    }
}
