/*
 * Covers channel setup and the notifier's posting paths against Robolectric's NotificationManager.
 * Setup sets a grouping config that joins two channel ids into one group, then builds the channel
 * manager and a notifier over it. Tests read posted notifications back by id from the shadow
 * manager. Group lookups follow the current Remote Config default, so changing it mid-test changes
 * the lookups that follow.
 */
package com.dallaza.firstapp.notifications

import com.dallaza.firstapp.AppTestRunner
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.DeviceDataProvider
import com.dallaza.firstapp.PosseObserver
import com.dallaza.firstapp.R
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NotificationsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One system manager is passed to the channel manager and also read by the tests, so created
     * channels and posted notifications are visible here.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)
    private lateinit var channels: NotificationChannelManagerImpl
    private lateinit var notifier: NotifierImpl

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        // The grouping JSON has a single entry listing dallaza-124322 and welsavel-alerts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("notification_grouping_config" to """{"channelConfigs":[{"channelIds":["dallaza-124322","welsavel-alerts"]}]}""")
        )
        channels = NotificationChannelManagerImpl(context, manager, PosseConfig, Gson(), FirebaseCrashlytics.getInstance())
        notifier = NotifierImpl(context, channels)
    }

    @Test
    fun channelsAreCreatedAndGroupedByConfig() {
        channels.initializeChannels()
        // Expected channels are the two configured ids plus networkAlerts and
        // carrierCommunication, and dallaza-124322 has low importance.
        assertEquals(setOf("dallaza-124322", "welsavel-alerts", "networkAlerts", "carrierCommunication"),
            manager.notificationChannels.map { it.id }.toSet())
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("dallaza-124322").importance)
        assertEquals(listOf("dallaza-124322", "welsavel-alerts"), channels.getChannelGroupConfig("welsavel-alerts").channelIds)
        // A channel that is in no configured group gets an empty list. So does every channel once
        // the config is not valid JSON.
        assertEquals(emptyList<String>(), channels.getChannelGroupConfig("networkAlerts").channelIds)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("notification_grouping_config" to "not json"))
        assertEquals(emptyList<String>(), channels.getChannelGroupConfig("welsavel-alerts").channelIds)
    }

    @Test
    fun notifyPostsOnTheChannelWithItsGroupAndFetchesThePicture() {
        notifier.notify(context, 7, "Title", "Body", null, Intent(), 0, "welsavel-alerts")
        val posted = shadowOf(manager).getNotification(7)
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("welsavel-alerts", posted.channelId)
        // The group key is the group's channel ids joined by commas, in config order.
        assertEquals("dallaza-124322,welsavel-alerts", posted.group)

        // The picture is a bundled drawable addressed by an android.resource URI, so loading it
        // needs no network.
        val picture = "android.resource://${context.packageName}/${R.drawable.ic_notification}"
        notifier.notify(context, 8, "Title", "Body", picture, Intent(), 0, "networkAlerts")
        // Polls for up to 10 seconds, idling the main looper every 20 ms, because the notification
        // with a picture is posted after notify has already returned.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).getNotification(8) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(shadowOf(manager).getNotification(8).getLargeIcon())
    }

    @Test
    fun fullScreenNotificationLaunchesAndGoesOnceTheAppIsInFront() {
        notifier.notifyFullScreen(context, Intent(), "Title", "Body")
        // The full-screen notification is posted under FULL_SCREEN_NOTIFICATION_ID with a
        // full-screen intent.
        assertNotNull(shadowOf(manager).getNotification(FULL_SCREEN_NOTIFICATION_ID).fullScreenIntent)
        val device = DeviceDataProvider(context, PossePreferences.getInstance(context, "device"), "blu")
        // Calling onStart on the observer, with the process lifecycle owner, stands for the app
        // coming to the front. Afterward the full-screen notification should be gone.
        PosseObserver(notifier, device).onStart(ProcessLifecycleOwner.get())
        assertNull(shadowOf(manager).getNotification(FULL_SCREEN_NOTIFICATION_ID))
    }

    @Test
    fun customBigPictureLayoutIsTheExpandedView() {
        // A 150 by 100 ARGB bitmap is enough for the custom layout's picture.
        notifier.notifyCustomBigPictureLayout(context, 9, "Title", "Body", Intent(),
            Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888), 0, "dallaza-124322")
        assertEquals(R.layout.layout_notification_large_image, shadowOf(manager).getNotification(9).bigContentView.layoutId)
    }
}
