package com.dallaza.firstapp.fragment.settings

import com.dallaza.firstapp.AppTestRunner
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.HiltTestActivity
import com.dallaza.firstapp.HiltTestApp
import com.dallaza.firstapp.R
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.Settings
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import com.dallaza.firstapp.fake
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleFragment
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.viewmodels.SettingsFragmentViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The settings pages hosted as SettingsActivity hosts them, with their injected parts handed in. */
@RunWith(AppTestRunner::class)
@Config(application = HiltTestApp::class)
class SettingsPagesTest {
    private val app = ApplicationProvider.getApplicationContext<HiltTestApp>()
    private val events = RecordingEventUtils()
    private val activity by lazy { Robolectric.buildActivity(HiltTestActivity::class.java).setup().get() }

    @Before
    fun newUser() {
        FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("content_schedule" to "7,8,12", "morning_moments" to "7,8"))
        PossePreferences.getInstance(app, "settings").edit().clear().commit()
        HiltTestActivity.factory = viewModelFactory { initializer { SettingsFragmentViewModel(PosseConfig) } }
    }

    private fun show(fragment: Fragment): View {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment.requireView()
    }

    @Test
    fun schedulePageSwitchesStoreTheirSettingsAndSendTheirEvents() {
        HiltTestActivity.inject = {
            (it as SettingsScheduleFragment).eventUtils = events
            it.posseConfigHolder = PosseConfig
            it.discoverBarUtils = fake("isVisible" to true, "getDiscoverBarActive" to false)
        }
        val view = show(SettingsScheduleFragment())
        view.findViewById<View>(R.id.notificationsSection).performClick()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        view.findViewById<View>(R.id.discoverbarSwitch).performClick()
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, events.named("user_discoverbar_activated").size)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.discoverbar2).visibility)

        val unlock = view.findViewById<View>(R.id.unlockMomentSwitch)
        unlock.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(Settings.Schedule.getFsdEnabled())
        assertEquals(1, events.named("fsd_disabled").size)
        unlock.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(Settings.Schedule.getFsdEnabled())
        assertEquals(1, events.named("fsd_enabled").size)
    }

    private val calls = mutableListOf<List<Any?>>()

    /** A fake that also keeps each call with its arguments in [calls]. */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
        calls += listOf(m.name) + (a?.toList() ?: emptyList()); null } as T

    @Test
    fun secretPageOpensTheAgeSignalsTesterWhichShowsTheLiveResultAndTriggersTheFakeCheck() {
        HiltTestActivity.inject = {
            when (it) {
                is SecretPageFragment -> it.device = fake("getId" to "user-1")
                is TestAgeSignalsDialogFragment -> {
                    it.ageCheckHelper = fake("getAgeCheckResult" to MutableStateFlow(AgeCheckResult.PENDING), "isEnabled" to true,
                        "isRetryableStatus" to false, "isRetryableError" to false)
                    it.ageCheckMonitor = recorder(); it.ageCheckOverridePrefs = recorder(); it.posseConfigHolder = PosseConfig
                }
            }
        }
        val secret = show(SecretPageFragment())
        assertEquals("user-1", secret.findViewById<android.widget.TextView>(R.id.uniqueId).text.toString())
        secret.findViewById<View>(R.id.testAgeSignalsButton).performClick()
        ShadowLooper.idleMainLooper()
        val tester = (activity.supportFragmentManager.findFragmentByTag("TestAgeSignalsDialogFragment") as TestAgeSignalsDialogFragment).requireView()
        assertEquals("PENDING", tester.findViewById<android.widget.TextView>(R.id.text_view_current_gate_result).text.toString())
        tester.findViewById<View>(R.id.checkbox_use_fake_api).performClick()
        assertEquals(View.VISIBLE, tester.findViewById<View>(R.id.edit_text_status).visibility)
        tester.findViewById<android.widget.EditText>(R.id.edit_text_status).setText("2")
        tester.findViewById<View>(R.id.button_trigger).performClick()
        assertEquals(listOf(listOf("saveOverrideConfig", activity, AgeCheckOverrideConfig(true, 0, 2, 0)), listOf("update", true)),
            calls.map { c -> c.map { if (it is android.content.Context) activity else it } })
        assertEquals("Triggered", ShadowToast.getTextOfLatestToast())
    }
}
