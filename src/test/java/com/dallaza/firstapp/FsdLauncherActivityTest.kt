/*
 * Checks the events FsdLauncherActivity logs for a launch URL. The first test drives its
 * custom-tabs callback by hand, with a recording event sink and a preferences store named
 * "viewed". The second creates the activity and reads its open event from ShadowLog.
 */
package com.dallaza.firstapp

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.posseCommon.PossePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

@RunWith(AppTestRunner::class)
class FsdLauncherActivityTest {
    private val events = RecordingEventUtils()
    private val viewed = PossePreferences(ApplicationProvider.getApplicationContext(), "viewed")

    @Test
    fun twaCallbackReportsSuccessOnceAFailurePerMidAndAborts() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/")).putExtra("mid", "m2")
        // get() builds the activity without running onCreate, so its event sink and preferences
        // are set by hand before the callback is taken.
        val activity = Robolectric.buildActivity(FsdLauncherActivity::class.java, intent).get()
        activity.eventUtils = events
        activity.viewedPreferences = viewed
        val callback = activity.getCustomTabsCallback()
        // Of the six navigation events, only three are reported. The first finish gives a success
        // and the later finish gives nothing, the two failures give one failure, and the abort
        // gives aborted.
        for (event in listOf(CustomTabsCallback.NAVIGATION_STARTED, CustomTabsCallback.NAVIGATION_FINISHED,
                CustomTabsCallback.NAVIGATION_FAILED, CustomTabsCallback.NAVIGATION_FAILED, CustomTabsCallback.NAVIGATION_FINISHED,
                CustomTabsCallback.NAVIGATION_ABORTED)) callback.onNavigationEvent(event, null)
        assertEquals(listOf("content_success", "content_failure", "content_aborted"), events.events.map { it.first })
        assertTrue(events.events.all { it.second["source"].asString == "twa" && it.second["mid"].asString == "m2" })
        // Only the success event carries a load time.
        assertTrue(events.events[0].second.has("load_time"))
        assertEquals(mapOf("success_mid" to "m2", "source" to "twa"), viewed.getAll())
    }

    @Test
    fun openEventCarriesTheUrlOfTheLaunchData() {
        Robolectric.buildActivity(FsdLauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/twa"))).create()
        // create runs onCreate, which logs the open event with the URL taken from the intent's
        // data.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("[EVENT] open") && "url=https://a.example/twa" in it.msg })
    }
}
