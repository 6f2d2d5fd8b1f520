package com.dallaza.firstapp.fragment.settings

import com.dallaza.firstapp.AppTestRunner
import android.view.View
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.HiltTestActivity
import com.dallaza.firstapp.HiltTestApp
import com.dallaza.firstapp.R
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.fake
import com.dallaza.firstapp.fragment.settings.aboutPage.SettingsAboutFragment
import com.dallaza.firstapp.fragment.settings.locationPage.SettingsLocationFragment
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleFragment
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.dallaza.firstapp.utils.LinkUtils
import com.dallaza.firstapp.viewmodels.SettingsFragmentViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** SettingsFragment's tabs, as SettingsActivity holds it. */
@RunWith(AppTestRunner::class)
@Config(application = HiltTestApp::class)
class SettingsTabsTest {
    @Test
    fun eachTabShowsItsPageAndSendsItsNavigationEvent() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        val events = RecordingEventUtils()
        HiltTestActivity.factory = viewModelFactory { initializer { SettingsFragmentViewModel(PosseConfig) } }
        HiltTestActivity.inject = {
            when (it) {
                is SettingsFragment -> { it.eventUtils = events; it.firebaseEventUtils = fake() }
                is SettingsScheduleFragment -> { it.eventUtils = events; it.posseConfigHolder = PosseConfig; it.discoverBarUtils = fake("isVisible" to false) }
                is SettingsAboutFragment -> { it.eventUtils = events; it.firebaseEventUtils = fake(); it.urlTemplateUtils = UrlTemplateUtils()
                    it.linkUtils = LinkUtils(); it.linkBuilder = fake() }
                is SettingsLocationFragment -> it.location = fake("isPermissionGranted" to false, "isDenyCountExceeded" to false)
            }
        }
        val activity = Robolectric.buildActivity(HiltTestActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, SettingsFragment()).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue(fragments.findFragmentById(R.id.settings_container) is SettingsScheduleFragment)
        val tabs = activity.findViewById<TabLayout>(R.id.settings_nav)
        tabs.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        assertTrue(fragments.findFragmentById(R.id.settings_container) is SettingsAboutFragment)
        activity.findViewById<View>(R.id.settingsLicenseLink).performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(fragments.findFragmentByTag("AboutUsLicenseDialog"))
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertTrue(fragments.findFragmentById(R.id.settings_container) is SettingsLocationFragment)
        assertEquals(listOf("schedule_page", "about_page", "location_page"), events.navigated)
    }
}
