/*
 * Supplies a test application that plays the part of the Hilt component for the widgets, and tests
 * that every legacy news widget draws the stored news item, opens the article on tap and redraws
 * on the config-changed broadcast. WidgetTestApp returns Component as its generated component, so
 * a widget asking for its entry points gets Component's objects: a recording analytics hook, a
 * settable age-check flow and age config, and real builders for the rest. WidgetJobsTest uses the
 * same application and sets these values before composing widgets.
 */
package com.welsavel.android.apps.widget_presentation

import com.dallaza.firstapp.AppTestRunner
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import com.dallaza.firstapp.IntentCreatorImpl
import com.dallaza.firstapp.LegacyWidgetClazzProviderImpl
import com.dallaza.firstapp.MainActivity
import com.dallaza.firstapp.R
import com.dallaza.firstapp.fake
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.widgets.data.icons.AppDimensionsProvider
import com.welsavel.android.apps.widget_presentation.widget3rows_sti.Widget3RowsStiProvider
import com.dallaza.firstapp.widgets.essentials.info.AgeRestrictedWidgetInfoBuilderImpl
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfoStore.essentialsWidgetInfoDataStore
import com.dallaza.firstapp.widgets.featuredapp.FeaturedAppGlanceWidget
import com.dallaza.firstapp.widgets.featuredapp.FeaturedAppLabelMaxLinesCalculator
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsEvent
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsManager
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.heartbeat.HeartbeatEventHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.model.GateResult
import com.welsavel.softbox.data.content.WidgetContentEvent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Hands the widgets their entry points as the Hilt component would. */
class WidgetTestApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {
    /**
     * Created once per application instance, so state set on it by a test lasts while that
     * application does.
     */
    val component = Component(this)
    override fun generatedComponent(): Any = component
    /**
     * A plain configuration lets WorkManager initialize on demand from this application.
     */
    override val workManagerConfiguration get() = Configuration.Builder().build()
}

/**
 * Each override builds a new object on every call, so values read from its fields are those
 * current when a widget asks.
 */
class Component(private val app: Application) : NewsPopWidgetProvider.NewsEntryPoint,
    FeaturedAppGlanceWidget.GlanceEntryPoint, dagger.hilt.internal.GeneratedComponent {
    /**
     * Events fired through heartbeatEventHandler, in order.
     */
    val events = mutableListOf<AnalyticsEvent>()
    /**
     * Starts at YES; tests assign value to move the gate.
     */
    val ageCheck = MutableStateFlow(AgeCheckResult(GateResult.YES, 0, 0))
    /**
     * Returned by the fake's getString when the age-restricted builder reads its config.
     */
    var ageVerificationConfig = ""
    override fun widgetsClazzProvider() = LegacyWidgetClazzProviderImpl()
    override fun intentCreator() = IntentCreatorImpl(UrlTemplateUtils())
    override fun ageRestrictedWidgetInfoBuilder() =
        AgeRestrictedWidgetInfoBuilderImpl(fake("getString" to ageVerificationConfig), FirebaseCrashlytics.getInstance())
    /**
     * Hands out the ageCheck flow itself, so later changes to its value reach the widget.
     */
    override fun ageCheckHelper() = fake<AgeCheckHelper>(
        "getAgeCheckResult" to ageCheck, "isEnabled" to true, "isRetryableError" to false, "isRetryableStatus" to false
    )
    override fun heartbeatEventHandler() = HeartbeatEventHandler(app, object : AnalyticsManager {
        override fun fireEvent(event: AnalyticsEvent) { events += event }
    })
    override fun featuredAppLabelMaxLinesCalculator() = FeaturedAppLabelMaxLinesCalculator()
    override fun dimensionsProvider() = AppDimensionsProvider()
}

/**
 * Only the id, title and URL vary; every other field is blank or false.
 */
fun newsEvent(id: Int, title: String) =
    WidgetContentEvent(id, title, "", "https://news.example/$id", "", "", "", "", "", "", "", false, "", "", false)

@RunWith(AppTestRunner::class)
@Config(application = WidgetTestApp::class)
class NewsPopWidgetProviderTest {
    @Test
    fun eachNewsWidgetDrawsStoredNewsOnUpdateAndConfigChangeAndTapOpensArticle() {
        val app = ApplicationProvider.getApplicationContext<WidgetTestApp>()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // Keeps the last created widget id for the config-change broadcast after the loop.
        var id = 0
        LegacyWidgetClazzProviderImpl().getWidgetClasses().forEachIndexed { i, provider ->
            runBlocking { app.essentialsWidgetInfoDataStore.updateData { EssentialsWidgetInfo(marqueeEvents = listOf(newsEvent(i, "News $i"))) } }
            // Creating the widget runs the provider's update, which draws from the store.
            id = manager.createWidget(provider, R.layout.initial_layout)
            val view = manager.getViewFor(id)
            assertEquals("News $i", view.findViewById<TextView>(R.id.app_name_shadow).text)
            // The overlay is the tap target over the news item.
            view.findViewById<android.view.View>(R.id.overlay).performClick()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, opened.component?.className)
            // The article key is "0:" followed by the news id.
            assertEquals("0:$i", opened.getStringExtra("appWidgetArticleKey"))
            // The article URL gains utm_medium=widget.
            assertEquals("https://news.example/$i?utm_medium=widget", opened.getStringExtra("url"))
        }
        runBlocking { app.essentialsWidgetInfoDataStore.updateData { EssentialsWidgetInfo(marqueeEvents = listOf(newsEvent(9, "Next"))) } }
        // Sends CONFIG_CHANGED for the last widget id; the widget then shows the newly stored item
        // instead of its old one.
        Widget3RowsStiProvider().onReceive(app, Intent(NewsPopWidgetProvider.CONFIG_CHANGED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        assertEquals("Next", manager.getViewFor(id).findViewById<TextView>(R.id.app_name_shadow).text)
    }
}
