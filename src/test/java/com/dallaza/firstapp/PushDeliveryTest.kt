/*
 * Drives push delivery through the app as AppTestRunner starts it. Messages go either to
 * PushListenerService.onMessageReceived or straight to its fsdUtils.deliver. The tests read the
 * outcome from posted notifications, started activities and services, sent broadcasts, the "fsd"
 * retry preferences and the "[EVENT]" lines in ShadowLog. Screen state, overlay permission,
 * remote-config defaults and a local HTTP server set the conditions each path depends on. Before
 * each test, the schedule settings are created and FSD delivery is enabled.
 */
package com.dallaza.firstapp

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleUtils
import com.dallaza.firstapp.legacy.MPTriggerReceiver
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.widgets.featuredapp.FeaturedAppGlanceWidget
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import com.welsavel.ignite.ageCheck.AgeCheckHelperImpl
import dagger.hilt.android.EntryPointAccessors
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSettings

/** Push delivery through the app as Android starts it: the service, the post-install link, the trigger broadcast. */
@RunWith(AppTestRunner::class)
class PushDeliveryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read lists the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * The pending retry kept in the "fsd" preferences, read fresh on each access.
     */
    private val retryStore get() = app.getSharedPreferences("fsd", Context.MODE_PRIVATE).all
    /**
     * Created on first use and kept for the rest of the test. JUnit builds a new instance per
     * test, so no two tests share it.
     */
    private val service by lazy { Robolectric.buildService(PushListenerService::class.java).create().get() }
    private val content = mapOf("url" to "https://a.example/story.html", "notification_title" to "T", "mid" to "1", "ignore_fsd_schedule" to "true")

    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    /**
     * The trailing space keeps prefixes apart: sent("msg_received") does not match a line for an
     * event named msg_received_x.
     */
    private fun sent(event: String, with: String = "") = ShadowLog.getLogs().any { it.msg.startsWith("[EVENT] $event ") && with in it.msg }
    /**
     * Bypasses onMessageReceived, then idles 250 ms of looper time so posted work runs.
     */
    private fun deliver(data: Map<String, String>) { service.fsdUtils.deliver(app, data); idle() }
    private fun screenOn(on: Boolean) = shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(on)

    @Before
    fun userDefaults() {
        SettingsScheduleUtils(app, PosseConfig)
        Settings.Schedule.setFsdEnabled(true)
    }

    @Test
    fun dataMessagePostsTheNotificationWithTheTextsOfItsPage() {
        // Port 0 lets the system pick a free port. sendResponseHeaders with length 0 sends a
        // chunked body of any size.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/story.json") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("""{"notification":{"title":"Fetched","description":"D"}}""".toByteArray()) } }
            createContext("/plain.json") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("{}".toByteArray()) } }
            start()
        }
        // A message for the server's /story.html is titled from /story.json, so "T" gives way to
        // "Fetched". post polls for up to 10 seconds for the notification with the expected title.
        fun post(page: String, title: String, shown: String): Notification {
            service.onMessageReceived(message("url" to "http://127.0.0.1:${server.address.port}/$page.html", "notification_title" to title, "mid" to page))
            val deadline = System.currentTimeMillis() + 10_000
            while (notifications.none { it.extras.getString(Notification.EXTRA_TITLE) == shown } && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
            return notifications.single { it.extras.getString(Notification.EXTRA_TITLE) == shown }
        }
        try {
            val opens = shadowOf(post("story", "T", "Fetched").contentIntent).savedIntent
            assertEquals(MainActivity::class.java.name, opens.component?.className)
            // Tapping the notification opens MainActivity with the page as mid and
            // notification_only_fsd as the source.
            assertEquals("story" to "notification_only_fsd", opens.getStringExtra("mid") to opens.getStringExtra("source"))
            // A page without texts of its own leaves the message's title, and no body.
            post("plain", "Plain", "Plain")
        } finally { server.stop(0) }
        assertTrue(sent("msg_received", "delivery_time="))
    }

    @Test
    fun addWidgetPromptPostsTheWidgetNotification() {
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        service.onMessageReceived(message("add_widget_prompt" to "true"))
        // Looked up by its fixed notification id. Its content intent carries the add_widget_prompt
        // flag.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2004996)
        assertEquals("dallaza-124322", posted.channelId)
        assertTrue(shadowOf(posted.contentIntent).savedIntent.getBooleanExtra("add_widget_prompt", false))
    }

    @Test
    fun pingsAreIgnoredAndAnAgeRestrictedUserGetsNothing() {
        // A ping is dropped before anything is logged, even when it has a URL and a title.
        service.onMessageReceived(message("type" to "ping", "url" to "http://127.0.0.1:9/p.html", "notification_title" to "T"))
        idle()
        assertFalse(sent("msg_received"))

        // Age verification is enabled through the remote-config defaults, then a fake verification
        // restricts the user. The loop waits up to 5 seconds for the monitor to report it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("age_verification_config" to """{"enabled":true}"""))
        (EntryPointAccessors.fromApplication(app, FeaturedAppGlanceWidget.GlanceEntryPoint::class.java).ageCheckHelper() as AgeCheckHelperImpl)
            .performFakeAgeVerification(0, 1)
        val deadline = System.currentTimeMillis() + 5_000
        while (!service.ageCheckMonitor.isEnabledAndRestricted().value && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        val before = notifications.size
        // Neither route, the service or deliver, may post a notification or log a receipt for a
        // restricted user.
        service.onMessageReceived(message(*(content + ("type" to "push")).toList().toTypedArray()))
        deliver(content + ("type" to "push"))
        assertEquals(before, notifications.size)
        assertFalse(sent("msg_received"))
    }

    @Test
    fun newTokenIsStoredOnTheDeviceAndReported() {
        service.onNewToken("token-2")
        // The token is kept in the "device" preferences under fcm_token.
        assertEquals("token-2", PossePreferences.getInstance(app, "device").get<String>("fcm_token"))
        assertTrue(sent("token_changed", "token-2"))
    }

    @Test
    fun postInstallLinkStartsTheTokenWorkSavesTheOverrideAndFinishes() {
        val link = { query: String -> Intent(Intent.ACTION_VIEW, Uri.parse("firstapp://pia$query")) }
        val activity = Robolectric.buildActivity(PostInstallActionActivity::class.java, link("?isFake=true&fakeReason=3&fakeError=2&delayMs=5")).create().get()
        val work = { name: String -> WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get() }
        assertTrue(activity.isFinishing)
        assertEquals("pia", activity.launchSourceDataProvider.launchSource.value)
        assertTrue(sent("ignite_pia_activity"))
        // The query maps onto AgeCheckOverrideConfig(true, 2, 3, 5): isFake true, fakeError 2,
        // fakeReason 3, delayMs 5.
        assertEquals(AgeCheckOverrideConfig(true, 2, 3, 5), activity.ageCheckOverridePrefs.getOverrideConfig(app))
        assertEquals(WorkInfo.State.ENQUEUED, work("sync_fcm_token_work").single().state)
        assertTrue(work("INTERNAL_AGE_CHECK_WORKER").isNotEmpty())

        // With a token stored, a launch with no query cancels the token work and clears the
        // override.
        PossePreferences.getInstance(app, "device").edit().put("fcm_token", "t").commit()
        Robolectric.buildActivity(PostInstallActionActivity::class.java, link("")).create()
        assertEquals(WorkInfo.State.CANCELLED, work("sync_fcm_token_work").single().state)
        assertNull(activity.ageCheckOverridePrefs.getOverrideConfig(app))
    }

    @Test
    fun triggerBroadcastSetsTheTickleSourceAndSendsBoostOta() {
        app.sendBroadcast(Intent("com.dallaza.firstapp.action.TRIGGER").setPackage(app.packageName))
        idle()
        // The receiver is registered at run time, so it is found among the registered receivers,
        // and exactly once.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<MPTriggerReceiver>().single()
        assertEquals("tickle", receiver.launchSourceDataProvider.launchSource.value)
        assertTrue(sent("boost_ota"))
    }

    @Test
    fun commandsAreReportedAndLeaveThePendingRetry() {
        // A pending retry with mid 9 is seeded, and the command must leave it untouched.
        app.getSharedPreferences("fsd", Context.MODE_PRIVATE).edit().putString("mid", "9").commit()
        deliver(mapOf("type" to "command", "notification_body" to "CLEAR_LOCAL_STORAGE"))
        assertTrue(sent("msg_received", "CLEAR_LOCAL_STORAGE"))
        // The command is also logged at WARN level.
        assertTrue(ShadowLog.getLogs().any { it.type == android.util.Log.WARN && "CLEAR_LOCAL_STORAGE" in it.msg })
        assertEquals(mapOf("mid" to "9"), retryStore)
    }

    @Test
    fun contentWhileTheUserIsOnTheScreenWaitsANewerMessageSkipsItAndItOpensWhenTheScreenTurnsOff() {
        ShadowSettings.setCanDrawOverlays(true)
        screenOn(true)
        // With the screen on and overlays allowed, the content waits with the retry type
        // device_in_use.
        deliver(content)
        assertTrue(sent("msg_received", "msg_ignored_reason=device_in_use"))
        assertEquals("device_in_use", retryStore["retryType"])
        // A newer mid replaces the waiting one: mid 1 is reported as skipped, and mid 2 is stored.
        deliver(content + ("mid" to "2"))
        assertTrue(sent("content_skipped", "mid=1"))
        assertEquals("2", retryStore["mid"])

        screenOn(false)
        // Turning the screen off opens the waiting content, mid 2 with source fsd, and empties the
        // retry store. The opened URL may carry more after the page address.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("2" to "fsd", opened.getStringExtra("mid") to opened.getStringExtra("source"))
        assertTrue(opened.getStringExtra("url")!!.startsWith("https://a.example/story.html"))
        assertEquals(emptyMap<String, Any>(), retryStore)
    }

    @Test
    fun overlayOpensTosOrCustomTabAndWithoutPermissionsIgniteGetsTheContent() {
        screenOn(false)
        ShadowSettings.setCanDrawOverlays(true)
        // With the screen off and overlays allowed, an optin- page opens with isTosCampaign and
        // the source fsd_tos. A URL with cct=force opens a VIEW intent with the source
        // notification_cct.
        deliver(content + ("url" to "https://a.example/optin-x.html"))
        with(shadowOf(app).nextStartedActivity) { assertTrue(getBooleanExtra("isTosCampaign", false)); assertEquals("fsd_tos", getStringExtra("source")) }
        deliver(content + ("url" to "https://a.example/s.html?cct=force"))
        with(shadowOf(app).nextStartedActivity) { assertEquals(Intent.ACTION_VIEW to "notification_cct", action to getStringExtra("source")) }

        // Without overlay permission, a receiver in another package that is registered for the
        // FIRST_DELIVERY action gets the content as a broadcast carrying the page URL.
        ShadowSettings.setCanDrawOverlays(false)
        val ignite = ComponentName("com.example.ignite", "com.example.ignite.Receiver")
        shadowOf(app.packageManager).apply {
            addReceiverIfNotPresent(ignite)
            addIntentFilterForReceiver(ignite, IntentFilter("com.dti.phoenix.contentmedia.FIRST_DELIVERY"))
        }
        deliver(content)
        val broadcast = shadowOf(app).broadcastIntents.last()
        assertEquals(ignite, broadcast.component)
        assertTrue(broadcast.getStringExtra("cm.fsd.activity.DATA_URI")!!.startsWith("https://a.example/story.html"))
    }
}
