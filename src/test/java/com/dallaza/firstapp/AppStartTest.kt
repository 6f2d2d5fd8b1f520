/*
 * Checks the app as AppTestRunner starts it. The first test reads what the start left in
 * SharedPreferences, then runs onCreate again to see which values it overwrites. The second test
 * watches configuration broadcasts, and the third waits for a widget to load its feed from a local
 * server. The rest launch MainWebActivity with extras through open and inspect where it goes.
 */
package com.dallaza.firstapp

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import com.welsavel.android.apps.widget_presentation.news.widget2rows.Widget2RowsProvider
import com.welsavel.softbox.server.LocalContentServer
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The app's start (PosseApplication from the manifest) and MainWebActivity's routes, as the launcher opens them. */
@RunWith(AppTestRunner::class)
class AppStartTest {
    /**
     * The Application that Robolectric built for this test, so its onCreate has already run once.
     */
    private val app = ApplicationProvider.getApplicationContext<PosseApplication>()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun startRecordsVersionsOnEveryStartAndTheDistroAndFirstOpenOnce() {
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("blu", prefs("distribution").getString("registered_distro_value", null))
        assertTrue(prefs("fsd_delay").getLong("first_open_time", 0) > 0)
        assertTrue(app.getSystemService(android.app.NotificationManager::class.java).notificationChannels.isNotEmpty())
        // commit writes synchronously, so the seeded values are in place before the second
        // onCreate reads them.
        prefs("distribution").edit().putString("registered_distro_value", "earlier").commit()
        prefs("versions").edit().putString("last_known_version_code", "1").commit()
        prefs("fsd_delay").edit().putLong("first_open_time", 5).commit()
        // After the rerun, the distro and the first-open time keep their seeded values, while the
        // version code "1" is replaced.
        app.onCreate()
        assertEquals("earlier", prefs("distribution").getString("registered_distro_value", null))
        assertEquals("9722838", prefs("versions").getString("last_known_version_code", null))
        assertEquals("97.2.2838", prefs("versions").getString("last_known_version_name", null))
        assertEquals(5L, prefs("fsd_delay").getLong("first_open_time", 0))
    }

    @Test
    fun configChangeIsSentToEachWidgetProviderOfTheApp() {
        val provider = ComponentName(app, "com.welsavel.android.apps.widget_presentation.news.widget2rows.Widget2RowsProvider")
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        // A provider of another package, which must not get the broadcast: the assertion below
        // expects the app's provider only.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = ComponentName("other.app", "W") })
        app.onConfigurationChanged(Configuration(app.resources.configuration))
        val sent = shadowOf(app).broadcastIntents.filter { it.action == "CONFIG_CHANGED" }
        assertEquals(listOf(provider), sent.map { it.component })
        // single also proves that exactly one CONFIG_CHANGED broadcast went out.
        assertTrue(sent.single().hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
    }

    @Test
    fun aNewsWidgetUpdateLoadsTheFeedItShowsWithoutTheDiscoverBar() = LocalContentServer(File("stubs/softbox")).start().use {
        setOnline(app)
        val config = FirebaseRemoteConfig.getInstance()
        // setDefaultsAsync replaces all defaults, so the current values are carried over as
        // strings. The + then puts the feed URL, on this server's port, over any earlier value.
        config.setDefaultsAsync(config.getAll().mapValues { it.value.asString() } + ("softbox_interests_url" to "http://127.0.0.1:${it.port}/content.json"))
        // Robolectric's WorkManager runs no work: the test one runs the app's worker as soon as it is enqueued.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, androidx.work.Configuration.Builder().setWorkerFactory(app.workerFactory).build())
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(Widget2RowsProvider::class.java, R.layout.initial_layout)
        val title = { widgets.getViewFor(id).findViewById<TextView>(R.id.app_name_shadow)?.text?.toString() }
        val first = "Local news: the town fair opens this weekend"
        // Up to 400 rounds of 25 ms, about 10 seconds in all. Each round idles the main looper so
        // posted widget work runs before the title is read again.
        repeat(400) { if (title() != first) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(first, title())
    }

    private fun open(vararg extras: Pair<String, Any>): MainWebActivity {
        ShadowChoreographer.setPaused(true)
        val intent = Intent(app, MainWebActivity::class.java)
        // Int values stay Int extras and all others go in as strings, so "key" to 7 arrives as an
        // Int and a URL arrives as a String.
        extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value.toString()) }
        val activity = Robolectric.buildActivity(MainWebActivity::class.java, intent).setup().get()
        // One second of main-looper time lets the work the activity posts while starting run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun launcherWithoutExtrasGoesToMainActivity() {
        val activity = open()
        // With no extras, the activity starts MainActivity and finishes itself.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun urlKeyAndTwaUrlShowWebContentAndUpgradeOpensTheStore() {
        val url = "https://www.example.com/news"
        val shown = open("url" to url)
        assertEquals(url, shown.contentViewModel.contentUrl.value)
        assertTrue(!shown.isFinishing && shown.binding.adContainer.visibility != View.VISIBLE)
        // The splash screen lets the shown content draw.
        assertFalse(shown.binding.root.viewTreeObserver.dispatchOnPreDraw())
        assertEquals(7, open("key" to 7).contentViewModel.contentKey.value)
        // no browser can run a Trusted Web Activity here: the URL falls back to the WebView
        assertEquals(url, open("twaUrl" to url).contentViewModel.contentUrl.value)
        val upgrade = open("type" to "upgrade")
        assertTrue(upgrade.isFinishing)
        // The upgrade route opens the store page of this package, and the activity finishes.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }
}
