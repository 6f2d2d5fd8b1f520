/*
 * Tests the schedule rules kept in Settings.Schedule for a fresh user, and the schedule page's
 * card switch. Before each test Firebase is reset with Remote Config defaults for the content
 * schedule and morning moments. The settings preferences are then cleared and
 * SettingsScheduleUtils is constructed. The tests read the unlock-moment map without writing it
 * first, so it must already be seeded by then. Events go to a no-op EventUtils so the adapter can
 * be built.
 */
package com.dallaza.firstapp.fragment.settings

import com.dallaza.firstapp.AppTestRunner
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.R
import com.dallaza.firstapp.Settings
import com.dallaza.firstapp.fragment.settings.schedulePage.SchedulePageAdaptor
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleUtils
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class ScheduleRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private val events = object : EventUtils {
        override fun sendEvent(name: String, params: com.google.gson.JsonObject) {}
        override fun sendOpenEvent(intent: android.content.Intent) {}
        override fun sendTokenChangedEvent(token: String) {}
        override fun sendContentViewedEvent(mid: String, source: String?, impression: Boolean) {}
        override fun sendNavigationEvent(category: String, uri: String, label: String, url: String?) {}
    }

    @Before
    fun newUser() {
        // Clearing the instances first lets initializeApp run in every test without a duplicate
        // default-app error.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context)
        // Sets the content schedule to hours 7, 8 and 12 and the morning moments to hours 7 and 8.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("content_schedule" to "7,8,12", "morning_moments" to "7,8"))
        PossePreferences.getInstance(context, "settings").edit().clear().commit()
        // This is constructed only for its side effect; the instance is not kept.
        SettingsScheduleUtils(context, PosseConfig)
    }

    @Test
    fun newUserHasEveryScheduledSlotOnAndMomentsFollowTheContentSchedule() {
        // Each content-schedule hour becomes a four-digit slot key, all on: for example, 7 becomes
        // "0700" and 12 becomes "1200".
        assertEquals(mapOf("0700" to true, "0800" to true, "1200" to true), Settings.Schedule.getUnlockMoment())
        // A moment counts as scheduled when any of its hours is in the schedule: 12 is, but
        // neither 21 nor 22 is.
        assertTrue(Settings.Schedule.isMomentScheduled(listOf("9", "12"), PosseConfig))
        assertFalse(Settings.Schedule.isMomentScheduled(listOf("21", "22"), PosseConfig))
        assertTrue(Settings.Schedule.getFsdEnabled())
    }

    @Test
    fun singleDigitMomentIsReadUnderTheSlotItIsWrittenUnder() {
        // Turning off moment "7" must write the same key that timeSlot("7") reads, so the slot
        // reads back as off. The neighbouring 0800 slot stays on.
        SchedulePageAdaptor.updateUnlockMomentPreferences(listOf("7"), false)
        assertFalse(Settings.Schedule.isTimeSlotScheduled(Settings.Schedule.timeSlot("7"), Settings.Schedule.getUnlockMoment()))
        assertEquals(true, Settings.Schedule.getUnlockMoment()["0800"])
    }

    @Test
    fun momentCardSwitchTurnsItsSlotsOffAndRedraws() {
        // A MaterialComponents theme is set before the cards with SwitchMaterial are inflated.
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // The list is given a parent and laid out by hand so the adapter binds its card and
        // findViewById can reach the switch.
        FrameLayout(context).addView(list, 500, 1000)
        list.adapter = SchedulePageAdaptor(listOf(listOf(R.drawable.settings_tank_top_man, "Morning", "Text", listOf("7", "8"), "Tip")),
            events, MutableLiveData(), PosseConfig)
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        val switch = list.findViewById<SwitchMaterial>(R.id.schedule_card_switch)
        assertTrue(switch.isChecked)
        // Clicking the checked switch turns off both of the card's slots, 0700 and 0800, and
        // leaves 1200 on.
        switch.performClick()
        ShadowLooper.idleMainLooper()
        // The list is laid out again so the rebound card shows the switch's new text.
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        assertEquals(mapOf("0700" to false, "0800" to false, "1200" to true), Settings.Schedule.getUnlockMoment())
        assertEquals(context.getString(R.string.schedule_off), list.findViewById<SwitchMaterial>(R.id.schedule_card_switch).text)
    }
}
