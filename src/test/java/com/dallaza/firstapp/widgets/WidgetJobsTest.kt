/*
 * Exercises the widget pipeline under Robolectric: the featured-app Glance widget drawn from the
 * essentials data store, the age-check swap of its apps, the worker that fills that store from
 * remote config and the content database, and the tap proxy that opens an app or a link. Tests
 * seed the data store and the WidgetTestApp component, then compose the widget into real views and
 * walk the view tree for labels and click targets. Glance keeps per-widget state, so each widget
 * test binds its own widget id and writes the store before composing.
 */
package com.dallaza.firstapp.widgets

import com.dallaza.firstapp.AppTestRunner
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import coil.ImageLoader
import com.dallaza.firstapp.EnableAppFuncManagerImpl
import com.dallaza.firstapp.IntentCreatorImpl
import com.dallaza.firstapp.fake
import com.dallaza.firstapp.posseCommon.BrowserUtils
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.untouched
import com.dallaza.firstapp.widgets.data.AppRepository
import com.dallaza.firstapp.widgets.data.InstalledAppsManager
import com.dallaza.firstapp.widgets.data.RemoteConfigManagerImpl
import com.dallaza.firstapp.widgets.domain.entity.LocalWidgetApp
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfoStore.essentialsWidgetInfoDataStore
import com.dallaza.firstapp.widgets.essentials.worker.EssentialsWidgetWorker
import com.dallaza.firstapp.widgets.featuredapp.FeaturedAppGlanceWidget
import com.dallaza.firstapp.widgets.utils.TapData
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsEvent
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.welsavel.android.apps.widget_presentation.WidgetTestApp
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.model.GateResult
import com.welsavel.softbox.data.content.impl.SoftboxContentProvider
import com.welsavel.softbox.data.content.impl.SoftboxContentProviderUtils
import com.welsavel.softbox.data.db.ContentEntity
import com.welsavel.softbox.data.db.SoftBoxDB
import com.welsavel.softbox.data.repository.impl.ContentRepositoryImpl
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * WidgetTestApp as the application makes the widgets' entry points resolve to its Component, whose
 * recorded events, age-check flow and age config the tests read and set.
 */
@RunWith(AppTestRunner::class)
@Config(application = WidgetTestApp::class)
class WidgetJobsTest {
    private val app = ApplicationProvider.getApplicationContext<WidgetTestApp>()
    private val config get() = FirebaseRemoteConfig.getInstance()
    /**
     * Built anew on each access, so it always wraps the current FirebaseRemoteConfig instance and
     * sees defaults the test has set.
     */
    private val remoteConfig get() = RemoteConfigManagerImpl(Gson(), config, FirebaseCrashlytics.getInstance())

    @Before
    fun firebase() {
        // Must run before any getInstance call made through config, remoteConfig or the worker.
        FirebaseApp.initializeApp(app)
    }

    private fun widgetApp(pos: Int, name: String, pkg: String? = "pkg.$name") =
        LocalWidgetApp(pos, pkg, "https://apps.example/$name", name, "https://img.example/$name.png", pos, "sti", "house", "")

    /**
     * Flattens the tree depth-first in pre-order: the view itself, then each child's subtree in
     * index order; a view that is not a ViewGroup yields only itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Glance keeps each widget's state for the process: each test takes its own widget id. */
    private fun featuredView(widgetId: Int): View {
        // The Glance calls suspend, so each is wrapped in runBlocking on the test thread.
        val id = runBlocking { GlanceAppWidgetManager(app).getGlanceIdBy(widgetId) }
        // Composes the widget for a fixed 120 by 160 dp size into RemoteViews without any widget
        // host.
        val views = runBlocking { FeaturedAppGlanceWidget().compose(app, id, size = DpSize(120.dp, 160.dp)) }
        // Applying the RemoteViews with a FrameLayout parent inflates them into ordinary views
        // that can be searched and clicked.
        return views.apply(app, FrameLayout(app))
    }

    /**
     * Text of every TextView in tree order; an empty list means the widget drew no labels.
     */
    private fun labels(view: View) = view.all().filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun featuredWidgetShowsStoredAppAtItsPositionAndTapGoesToClickProxy() {
        // Binding id 3 lets GlanceAppWidgetManager resolve a GlanceId for it.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(3, AppWidgetProviderInfo())
        // Two entries keyed 100 and 101, so the position wraps over two slots.
        runBlocking { app.essentialsWidgetInfoDataStore.updateData { EssentialsWidgetInfo(featuredApp = mapOf(100 to widgetApp(0, "Uno"), 101 to widgetApp(1, "Waze"))) } }
        val view = featuredView(3)
        // Widget 3 starts at position 103, which shows the app at (3 % 2) + 100.
        assertEquals(listOf("Waze"), labels(view))
        // Composing also fires one heartbeat through the component's analytics hook; single()
        // fails if any other event was recorded.
        assertEquals("widget_heartbeat", app.component.events.single().name)
        // The first view in tree order with a click listener is taken as the tap target.
        view.all().first { it.hasOnClickListeners() }.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ClickProxyActivity::class.java.name, started.component?.className)
        // The tap data carries the app's image, link, name and package together with the widget
        // position 103, not the stored key 101.
        assertEquals(TapData("https://img.example/Waze.png", "https://apps.example/Waze", 103, "Waze", "pkg.Waze"),
            IntentCompat.getParcelableExtra(started, "tap_data", TapData::class.java))
    }

    @Test
    fun restrictedAgeCheckSwapsInConfiguredAppsAndBrokenConfigShowsNone() {
        // A fresh id, so Glance state from the other test does not carry over.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(4, AppWidgetProviderInfo())
        runBlocking { app.essentialsWidgetInfoDataStore.updateData { EssentialsWidgetInfo(featuredApp = mapOf(100 to widgetApp(0, "Uno"))) } }
        // A NO gate makes the widget take its apps from ageVerificationConfig instead of the
        // stored Uno.
        app.component.ageCheck.value = AgeCheckResult(GateResult.NO, 0, 1)
        // Component reads this each time the builder is requested, so changing it between
        // compositions takes effect on the next featuredView call.
        app.component.ageVerificationConfig =
            """{"enabled": true, "apps": [{"app_id": "kids.app", "url": "https://kids.example", "name": "Kids", "image_url": "i"}]}"""
        assertEquals(listOf("Kids"), labels(featuredView(4)))
        // Unparseable config yields no labels at all; the stored app is not shown as a fallback.
        app.component.ageVerificationConfig = "{broken"
        assertEquals(emptyList<String>(), labels(featuredView(4)))
        // With the gate back to YES, the same widget shows the stored app again.
        app.component.ageCheck.value = AgeCheckResult(GateResult.YES, 0, 0)
        assertEquals(listOf("Uno"), labels(featuredView(4)))
    }

    @Test
    fun workerStoresConfiguredAppsWithCachedIconsAndStoredNews() {
        // A real 4 by 4 PNG on disk, so the logo's file URI can be loaded and its icon cached.
        val logo = File(app.filesDir, "logo.png")
        logo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Remote config getters return these defaults when nothing has been fetched: one house app
        // with a logo, one popular app without one, and a flipper style.
        config.setDefaultsAsync(mapOf(
            "widget_apps_config" to """{"enabled": true, "houseApps": [{"appId": "a", "name": "House", "logo": "${logo.toURI()}"}],
                "popularApps": [{"appId": "b", "name": "Popular"}]}""",
            "widget_flipper_animation_style" to "carousel5",
        ))
        // In-memory Room database, so the news rows exist only for this test.
        val dao = Room.inMemoryDatabaseBuilder(app, SoftBoxDB::class.java).build().contentDao()
        val content = ContentRepositoryImpl(untouched(), SoftboxContentProvider(dao, SoftboxContentProviderUtils()))
        // Read each time createWorker runs, since fake(...) is evaluated then; flipping it later
        // affects only workers built afterwards.
        var connected = false
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, name: String, params: WorkerParameters): ListenableWorker =
                EssentialsWidgetWorker(context, params, ImageLoader(context), content, remoteConfig, AppRepository(remoteConfig),
                    fake("isNetworkConnected" to connected))
        }
        // A lambda, so each call builds a new worker through the factory and picks up the current
        // connected value.
        val worker = { TestListenableWorkerBuilder<EssentialsWidgetWorker>(app).setWorkerFactory(factory).build() }
        // Offline, the worker asks to be retried.
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker().doWork() })
        connected = true
        // Coil loads on the main thread: the looper runs while the work goes on.
        val work = CoroutineScope(Dispatchers.IO).async {
            // News is written on the IO thread just before the run, so the worker reads one stored
            // story.
            dao.replaceAll(listOf(ContentEntity("5", "Story", "https://news.example/5", null, "news")))
            worker().doWork()
        }
        // Spins until the async work completes, each pass advancing the main looper by 10 ms so
        // posted and delayed main-thread work runs.
        while (!work.isCompleted) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
        // work is already complete, so await returns at once with the result or rethrows its
        // failure.
        val result = runBlocking { work.await() }
        assertEquals(ListenableWorker.Result.success(), result)
        val info = runBlocking { app.essentialsWidgetInfoDataStore.data.first() }
        // House apps come before popular ones in the stored list.
        assertEquals(listOf("House", "Popular"), info.apps.map { it.text })
        // The same apps are keyed from 100 upward in the featured map.
        assertEquals(mapOf(100 to "House", 101 to "Popular"), info.featuredApp.mapValues { it.value.text })
        // The logo given as a file URI ends up cached as an existing file, while the popular app
        // with no logo gets an empty icon path.
        assertTrue(File(info.apps[0].iconFile).exists())
        assertEquals("", info.apps[1].iconFile)
        // The entity's string id "5" comes out as the Int 5 in the marquee events.
        assertEquals(listOf(5 to "Story"), info.marqueeEvents.map { it.id to it.title })
        assertEquals("carousel5", info.config.flipperAnimationStyle)
    }

    @Test
    fun clickProxyOpensInstalledAppElseLinkAndFiresTapEvents() {
        val events = mutableListOf<AnalyticsEvent>()
        val opened = mutableListOf<String>()
        // Analytics events are recorded into events and browser opens into opened; the other
        // arguments come from the project's fake() and untouched() helpers or real
        // implementations.
        val viewModel = ClickProxyViewModel(
            object : AnalyticsManager { override fun fireEvent(event: AnalyticsEvent) { events += event } },
            InstalledAppsManager(app), untouched(), EnableAppFuncManagerImpl(), FirebaseCrashlytics.getInstance(),
            IntentCreatorImpl(UrlTemplateUtils()), fake(), fake(), fake(),
            object : BrowserUtils { override fun openExternalLink(context: Context, externalUrl: String) { opened += externalUrl } },
            fake(), fake(),
        )
        // A launcher activity is registered for pkg.Uno only, so the package manager can resolve a
        // launch intent for Uno but not for Waze.
        val uno = ComponentName("pkg.Uno", "pkg.Uno.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(uno)
        shadowOf(app.packageManager).addIntentFilterForActivity(uno, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // An installed package opens its launcher activity directly, without the browser.
        viewModel.onTap(app, TapData("https://img.example/uno.png", "https://apps.example/Uno", 101, "Uno", "pkg.Uno"))
        assertEquals("pkg.Uno.Main", shadowOf(app).nextStartedActivity.component?.className)
        // Waze has no launcher activity and the promo has no package, so both go through
        // openExternalLink with their URLs.
        viewModel.onTap(app, TapData("https://img.example/waze.png", "https://apps.example/Waze", 102, "Waze", "pkg.Waze"))
        viewModel.onTap(app, TapData("https://img.example/promo.png", "https://promo.example", 3, "Promo", null))
        assertEquals(listOf("https://apps.example/Waze", "https://promo.example"), opened)
        // The two app taps fire app_tap and the package-less tap fires promo_tap, in tap order.
        assertEquals(listOf("app_tap", "app_tap", "promo_tap"), events.map { it.name })
        // The promo payload gives position 3 as a string and keeps only the file name of the image
        // URL.
        val promo = events[2].getPayload()!!.toMap()
        assertEquals("3" to "promo.png", promo["position"] to promo["image_filename"])
        // The first app tap reports monetization type house and open source widget.
        assertEquals("house" to "widget", events[0].getPayload()!!.toMap().let { it["monetization_type"] to it["open_from"] })
    }
}
