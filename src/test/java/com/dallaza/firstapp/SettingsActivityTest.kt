/*
 * Drives SettingsActivity and FeedbackActivity under Robolectric and checks what they do through
 * side effects. A Timber tree, planted per test instance, captures log messages, so navigation
 * labels and named events are read back from "[EVENT] ..." lines. Stored settings are read through
 * Settings.Schedule. Started activities, notifications, broadcasts, toasts and WebView loads are
 * read from Robolectric shadows. The activity is built lazily, so a test can set
 * SettingsFragment.initialTab first. Clicks are followed by idling the main looper, so posted work
 * has run before the asserts.
 */
package com.dallaza.firstapp

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import com.dallaza.firstapp.fragment.settings.SettingsDialogFragment
import com.dallaza.firstapp.fragment.settings.SettingsFragment
import com.dallaza.firstapp.fragment.settings.aboutPage.SettingsAboutFragment
import com.dallaza.firstapp.fragment.settings.locationPage.SettingsLocationFragment
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleFragment
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.widgets.data.InstalledAppsManager
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

/** SettingsActivity and FeedbackActivity as the app opens them. */
@RunWith(AppTestRunner::class)
class SettingsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<PosseApplication>()
    /**
     * Holds every message the planted tree receives during the test, in order.
     */
    private val logs = mutableListOf<String>()
    /**
     * The tree is planted while the test instance is created, so logging from activity setup is
     * already captured.
     */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
    }.also { Timber.plant(it) }

    /**
     * Timber trees are global. Without uprooting, each test's tree would keep collecting into its
     * abandoned list for the rest of the run.
     */
    @After
    fun uproot() = Timber.uproot(tree)

    /**
     * This is lazy so the activity is only created, started and resumed on first use, after a test
     * has chosen its initial tab. The recreate and destroy calls below act on this same
     * controller.
     */
    private val controller by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup() }
    /**
     * The activity is read from the controller each time because recreate() replaces the activity
     * instance.
     */
    private val settings get() = controller.get()
    /**
     * Gets the current settings page: the fragment in settings_container, inside the child manager
     * of the fragment in fragmentContainerView. It is null if the inner container holds nothing
     * yet.
     */
    private fun page() = settings.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
        .childFragmentManager.findFragmentById(R.id.settings_container)

    @Test
    fun tabsShowTheirPagesWithTheirEventsAndCloseFinishes() {
        // This must be set before the first access to settings, which builds the activity with
        // this tab showing.
        SettingsFragment.initialTab = "schedule_page" // as in a new process
        val tabs = settings.findViewById<TabLayout>(R.id.settings_nav)
        assertTrue(page() is SettingsScheduleFragment)
        // Tab 2 shows the about page and tab 1 the location page, as the asserts below check.
        tabs.getTabAt(2)!!.select()
        // The page swap only shows after the main looper is idled, so the check comes after.
        ShadowLooper.idleMainLooper()
        assertTrue(page() is SettingsAboutFragment)
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertTrue(page() is SettingsLocationFragment)
        // After recreation the location page is still shown, so the selected tab wins over
        // initialTab. Showing it again logs a fourth navigation event.
        controller.recreate()
        assertTrue(page() is SettingsLocationFragment)
        // Takes the label= field from each navigation log line. The sequence has one event per
        // page shown, including the page shown again after recreation.
        assertEquals(listOf("schedule_page", "about_page", "location_page", "location_page"),
            logs.filter { it.startsWith("[EVENT] navigation") }.map { Regex("label=(\\w+)").find(it)!!.groupValues[1] })
        settings.findViewById<View>(R.id.imageButtonClose).performClick()
        assertTrue(settings.isFinishing)
    }

    /**
     * Counts log lines for exactly this event name. The trailing space stops a name from also
     * matching longer names that start with it.
     */
    private fun events(name: String) = logs.count { it.startsWith("[EVENT] $name ") }

    @Test
    fun schedulePageOpensTheNotificationSettingsAndItsSwitchesStoreTheirSettingsWithTheirEvents() {
        SettingsFragment.initialTab = "schedule_page"
        // This view stays the same object through the clicks below, because nothing recreates the
        // activity until the controller destroys it.
        val page = page()!!.requireView()
        page.findViewById<View>(R.id.notificationsSection).performClick()
        // The notifications row starts the system app-notification settings screen.
        // nextStartedActivity takes that launch from the shadow's recorded queue.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(settings).nextStartedActivity.action)

        page.findViewById<View>(R.id.discoverbarSwitch).performClick()
        // The clock is moved forward 300 ms so any delayed work from the flip has run before the
        // event is counted.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(1, events("user_discoverbar_deactivated"))
        // Turning the bar off also hides the discoverbar2 view.
        assertEquals(View.GONE, page.findViewById<View>(R.id.discoverbar2).visibility)

        val unlock = page.findViewById<View>(R.id.unlockMomentSwitch)
        unlock.performClick()
        ShadowLooper.idleMainLooper()
        // Each flip of the unlock-moment switch stores the fsd flag in Settings.Schedule and sends
        // exactly one matching event: first fsd_disabled, then fsd_enabled.
        assertFalse(Settings.Schedule.getFsdEnabled())
        assertEquals(1, events("fsd_disabled"))
        unlock.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(Settings.Schedule.getFsdEnabled())
        assertEquals(1, events("fsd_enabled"))

        // A flip just before the page closes is still applied.
        page.findViewById<View>(R.id.discoverbarSwitch).performClick()
        // The activity is destroyed before the 300 ms pass. The activated event still arrives
        // afterwards, so the pending flip is not lost with the page.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(1, events("user_discoverbar_activated"))
    }

    /**
     * Clicks one tool button on the open secret-page dialog, fills the AlertDialog it shows
     * through fill, and confirms with the positive button. It then idles the looper so the tool's
     * action has run before the caller checks results. The secret page must already be open.
     */
    private fun tool(button: Int, fill: AlertDialog.() -> Unit) {
        (settings.supportFragmentManager.findFragmentByTag(ApplicationConstants.SECRET_PAGE) as DialogFragment).requireView()
            .findViewById<View>(button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply { fill(); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Sets the text of an EditText inside this dialog. It throws if the dialog has no view with
     * that id.
     */
    private fun AlertDialog.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    @Test
    fun titleTapsOpenTheSecretPageWhoseTestToolsPostAndDeliver() {
        // Five taps on the settings title open the secret page, a dialog fragment tagged
        // SECRET_PAGE.
        repeat(5) { settings.findViewById<View>(R.id.textViewSettings).performClick() }
        ShadowLooper.idleMainLooper()
        val secret = (settings.supportFragmentManager.findFragmentByTag(ApplicationConstants.SECRET_PAGE) as DialogFragment).requireView()
        // The page must show the device_id stored in the "device" preferences file.
        assertEquals(PossePreferences.getInstance(app, "device").get<String>("device_id"), secret.findViewById<TextView>(R.id.uniqueId).text.toString())
        val notification: AlertDialog.() -> Unit = {
            type(R.id.edit_text_title, "Hello"); type(R.id.edit_text_url, "https://www.example.com/a")
            findViewById<View>(R.id.checkbox_big_picture)!!.performClick()
        }
        // Without POST_NOTIFICATIONS the tool only shows a toast. The second run, after the
        // permission is granted, posts a notification titled Hello.
        tool(R.id.testNotificationButton, notification)
        assertEquals("Notification permission not granted.", ShadowToast.getTextOfLatestToast())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        tool(R.id.testNotificationButton, notification)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString("android.title") == "Hello" }
        // The notification's content intent opens MainActivity with the typed URL followed by a
        // utm_medium query parameter, so only the prefix is compared.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getStringExtra("url")!!.startsWith("https://www.example.com/a?utm_medium="))

        // A receiver for IGNITE_DELIVERY_ACTION is registered in the shadow package manager so the
        // delivery tool has a target. The broadcast sent is expected to name that component.
        val ignite = ComponentName("com.example.ignite", "com.example.ignite.Receiver")
        shadowOf(app.packageManager).addOrUpdateReceiver(ActivityInfo().apply { packageName = ignite.packageName; name = ignite.className })
        shadowOf(app.packageManager).addIntentFilterForReceiver(ignite, IntentFilter(InstalledAppsManager.IGNITE_DELIVERY_ACTION))
        tool(R.id.igniteFsdsButton) { type(android.R.id.edit, "https://www.example.com/b") }
        val delivered = shadowOf(app).broadcastIntents.last()
        assertEquals(ignite, delivered.component)
        // The entered URL arrives as the DATA_URI extra, possibly followed by more text, hence
        // startsWith.
        assertTrue(delivered.getStringExtra("cm.fsd.activity.DATA_URI")!!.startsWith("https://www.example.com/b"))

        secret.findViewById<View>(R.id.testAgeSignalsButton).performClick()
        ShadowLooper.idleMainLooper()
        val tester = (settings.supportFragmentManager.findFragmentByTag("TestAgeSignalsDialogFragment") as DialogFragment).requireView()
        // The age-signals tester opens showing the NO gate result.
        assertEquals("NO", tester.findViewById<TextView>(R.id.text_view_current_gate_result).text.toString())
        tester.findViewById<View>(R.id.checkbox_use_fake_api).performClick()
        // Checking the fake-API box makes the status field visible, and that is asserted before
        // the text is typed.
        tester.findViewById<EditText>(R.id.edit_text_status).apply { assertEquals(View.VISIBLE, visibility) }.setText("2")
        tester.findViewById<View>(R.id.button_trigger).performClick()
        // The expected text embeds AgeCheckOverrideConfig's toString, so this match depends on
        // that class's string form as well as its values.
        assertTrue(logs.contains("[AgeCheckHelper] - triggerAgeCheck, overrideConfig=${AgeCheckOverrideConfig(true, 0, 2, 0)})"))
        assertEquals("Triggered", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackShowsItsLinkInWebContentAndClosesWithItsDialog() {
        setOnline(app)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = feedback.supportFragmentManager.findFragmentByTag("feedback Fragment") as SettingsDialogFragment
        // The dialog's only child fragment has a WebView as its root. The URL last given to it
        // must begin with the feedback_link string.
        val web = dialog.childFragmentManager.fragments.single().requireView() as WebView
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(feedback.getString(R.string.feedback_link)))
        // Once the looper runs the dismissal, the host activity is finishing.
        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(feedback.isFinishing)
    }
}
