/*
 * Checks rule-level pieces of the widgets in isolation: which icon config entry applies to the
 * current device, how the essentials sizer gives height to a marquee with no aspect ratio, how a
 * featured widget's position is seeded and advanced, and how malformed remote config falls back to
 * defaults. Each test builds its objects directly and asserts on return values, with Robolectric
 * supplying Build values, the widget manager and Firebase.
 */
package com.dallaza.firstapp.widgets

import com.dallaza.firstapp.AppTestRunner
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.widgets.data.AppRepository
import com.dallaza.firstapp.widgets.data.IconButtonConfig
import com.dallaza.firstapp.widgets.data.MarqueeButtonsConfigHolder
import com.dallaza.firstapp.widgets.data.RemoteConfigManagerImpl
import com.dallaza.firstapp.widgets.data.WidgetIconConfig
import com.dallaza.firstapp.widgets.data.WidgetIconConfigList
import com.dallaza.firstapp.widgets.data.icons.AppDimensionsProvider
import com.dallaza.firstapp.widgets.domain.hardcodedApps
import com.dallaza.firstapp.widgets.essentials.EssentialsWidgetSizerImpl
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetConfig
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo
import com.dallaza.firstapp.widgets.featuredapp.provideFeaturedAppId
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(AppTestRunner::class)
class WidgetRulesTest {
    private val dims = AppDimensionsProvider()
    /**
     * Three entries: brand acme with A1, brand acme alone, and a default with no brand; the first
     * test moves Build through each in turn.
     */
    private val config = WidgetIconConfigList(
        listOf(
            WidgetIconConfig("acme", "circle", null, "A1", 40.0, 1),
            WidgetIconConfig("acme", "squircle", 35, null, 44.0),
        ),
        WidgetIconConfig(null, "square", null, null, 48.0),
    )

    @Test
    fun iconEntryMatchesBrandAndModelThenBrandThenDefault() {
        // Brand ACME and model a1 match the first entry despite case, giving size 40 and one label
        // line.
        ShadowBuild.setBrand("ACME"); ShadowBuild.setModel("a1")
        assertEquals(40.0, dims.getAppIconSize(config), 0.0)
        assertEquals(1, dims.getFeaturedAppLabelMaxLines(config))
        // Model B2 falls to the brand-only entry, which sets no label line count, so featured
        // labels get 2 lines and essentials labels 0.
        ShadowBuild.setModel("B2")
        assertEquals("squircle", dims.getAppIconShape(config))
        assertEquals(2, dims.getFeaturedAppLabelMaxLines(config))
        assertEquals(0, dims.getEssentialsAppLabelMaxLines(config))
        // No entry matches the brand, so the default entry's square applies.
        ShadowBuild.setBrand("other")
        assertEquals("square", dims.getAppIconShape(config))
        ShadowBuild.setBrand("google"); ShadowBuild.setModel("Pixel 6a")
        // With no config at all, this Build still yields circle.
        assertEquals("circle", dims.getAppIconShape(null))
    }

    @Test
    fun marqueeWithoutAnAspectRatioTakesTheHeightLeftByTheRows() {
        val sizer = EssentialsWidgetSizerImpl(ApplicationProvider.getApplicationContext(), dims)
        // A 600 dp tall widget with aspect ratio 0: the marquee has no height of its own, so it
        // must take what the rows leave.
        val size = sizer.calculateWidgetSize(DpSize(320.dp, 600.dp), EssentialsWidgetInfo(EssentialsWidgetConfig(widgetMarqueeAspectRatio = 0f)), 48.dp)
        assertTrue(size.marqueeVisible && size.marqueeHeight > 0.dp)
    }

    @Test
    fun featuredPositionStartsFromWidgetIdAndMovesOnEachUpdate() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Binding id 3 lets Glance resolve an id for it.
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(3, AppWidgetProviderInfo())
        val id = GlanceAppWidgetManager(context).getGlanceIdBy(3)
        // Empty preferences: no stored position yet.
        val prefs = mutablePreferencesOf()
        // The first call seeds from the widget id, 3 + 100 = 103, and stores it, so the second
        // call on the same prefs moves to 104.
        assertEquals(103, provideFeaturedAppId(prefs, context, id))
        assertEquals(104, provideFeaturedAppId(prefs, context, id))
    }

    @Test
    fun brokenConfigsFallBackToDefaultsAndAppsToTheBuiltInList() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Needed before FirebaseRemoteConfig and Crashlytics instances can be taken.
        FirebaseApp.initializeApp(context)
        val config = FirebaseRemoteConfig.getInstance()
        val manager = RemoteConfigManagerImpl(Gson(), config, FirebaseCrashlytics.getInstance())
        // Every key holds malformed JSON, or an empty string for the settings button.
        config.setDefaultsAsync(mapOf(
            "widget_apps_config" to "{broken", "widget_icon_config" to "[", "widget_badge_config" to "{x",
            "widget_marquee_buttons_config" to "{", "widget_settings_button_config" to "", "content_config" to "{",
        ))
        // Object configs come back as null rather than throwing.
        assertEquals(listOf(null, null, null), listOf(manager.getWidgetAppsConfig(), manager.getWidgetIconConfig(), manager.getWidgetBadgeConfig()))
        // The others fall back to defaults: an empty marquee holder, a settings button shown by
        // default and content enabled.
        assertEquals(MarqueeButtonsConfigHolder(), manager.getMarqueeButtonsConfig())
        assertEquals(IconButtonConfig(showByDefault = true), manager.getSettingsButtonConfig())
        assertEquals(true, manager.getContentConfig().enableWidget)
        // With no usable apps config the repository returns the built-in hardcodedApps.
        assertEquals(hardcodedApps, AppRepository(manager).getApps())
        config.setDefaultsAsync(mapOf("widget_apps_config" to """{"enabled": false, "houseApps": [{"name": "X"}]}"""))
        // Valid JSON with enabled false also yields the built-in list, not the configured app X.
        assertEquals(hardcodedApps, AppRepository(manager).getApps())
    }
}
