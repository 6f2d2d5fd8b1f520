/*
 * Checks how the push classifier turns a payload map into a delivery decision, using real
 * settings, power and package-manager state under Robolectric. Setup gives every test the same
 * starting point: FSD is enabled, every hour of the unlock schedule is on, and the screen is off.
 * Each test then changes one input (overlay permission, interactivity, an installed receiver, the
 * schedule or a payload key) and reads the fields of the result. Settings.Schedule is reached
 * without an instance, so its values would outlive a test, and setup writes them again every time.
 */
package com.dallaza.firstapp.fsd

import com.dallaza.firstapp.AppTestRunner
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.CctColorProviderImpl
import com.dallaza.firstapp.DeviceDataProvider
import com.dallaza.firstapp.Settings
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleUtils
import com.dallaza.firstapp.permissions.PermissionUtilImpl
import com.dallaza.firstapp.posseCommon.ChromeCustomTab
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class FsdClassifierTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The classifier is built over the real application context, so each classify call sees
     * whatever settings and system-service state the test has arranged at that moment.
     */
    private val classifier = FsdClassifierImpl(
        context, DeviceDataProvider(context, PossePreferences.getInstance(context, "device"), "blu"), PosseConfig,
        ChromeCustomTab(CctColorProviderImpl()), PermissionUtilImpl(context),
    )
    /**
     * This baseline payload has a URL, a title and an id. Tests vary one key at a time with map
     * plus and minus; for example, content - "url" leaves a two-entry map.
     */
    private val content = mapOf("url" to "https://a.example/story.html", "notification_title" to "T", "mid" to "1")

    @Before
    fun screenOff() {
        FirebaseApp.initializeApp(context)
        // The instance is thrown away, so this line runs only for what its constructor sets up,
        // and it must come before Settings.Schedule is written below.
        SettingsScheduleUtils(context, PosseConfig)
        Settings.Schedule.setFsdEnabled(true)
        // Maps each hour from 0 to 23 to its slot key with true, which makes every hour an unlock
        // moment; a later test turns them all off with mapValues.
        Settings.Schedule.unlockMoment = (0..23).associate { Settings.Schedule.timeSlot(it) to true }
        // Tests expect the screen to be off. The first test turns it on to get the device_in_use
        // outcome.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(false)
    }

    @Test
    fun overlayPermissionOpensContentUnlessTheUserIsOnTheScreen() {
        // With overlay drawing allowed and the screen off, the expected result is overlay delivery
        // in webview mode, neither notification-only nor ignored.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        with(classifier.classify(content)) {
            assertEquals(DeliveryMechanism.OVERLAY, deliveryMechanism)
            assertFalse(isNotificationOnly || shouldIgnore)
            assertEquals("webview", mode)
        }
        // The same payload with the screen on should be ignored but retried, with reason
        // device_in_use.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(true)
        with(classifier.classify(content)) {
            assertTrue(shouldIgnore && shouldRetry)
            assertEquals("device_in_use", ignoredReason)
        }
        // The screen is still interactive at this point, yet a payload of type push still gets
        // NOTIFICATION delivery.
        assertEquals(DeliveryMechanism.NOTIFICATION, classifier.classify(content + ("type" to "push")).deliveryMechanism)
        // A cct=force query parameter is expected to select cct mode, even in a payload that
        // carries nothing but a URL.
        assertEquals("cct", classifier.classify(mapOf("url" to "https://a.example/?cct=force")).mode)
    }

    @Test
    fun withoutPermissionsAnInstalledIgniteAppTakesTheContent() {
        // The receiver is registered with the shadow package manager and given a filter for
        // IGNITE_DELIVERY_ACTION. No overlay permission is granted in this test, so the classifier
        // should choose IGNITE and report this receiver's package.
        val ignite = ComponentName("com.example.ignite", "com.example.ignite.Receiver")
        shadowOf(context.packageManager).apply {
            addReceiverIfNotPresent(ignite)
            addIntentFilterForReceiver(ignite, IntentFilter(IGNITE_DELIVERY_ACTION))
        }
        with(classifier.classify(content)) {
            assertEquals(DeliveryMechanism.IGNITE, deliveryMechanism)
            assertEquals("com.example.ignite", ignitePackageName)
        }
    }

    @Test
    fun unscheduledHoursDisabledFsdAndNoWayToShowGiveNotificationsOnly() {
        // With no overlay permission and no receiver installed, nothing can show the content, so
        // the result is notification-only.
        assertTrue(classifier.classify(content).isNotificationOnly)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        // Turns every hour slot off while keeping the same keys, so the overlay permission granted
        // just above is not enough.
        Settings.Schedule.unlockMoment = Settings.Schedule.unlockMoment.mapValues { false }
        assertTrue(classifier.classify(content).isNotificationOnly)
        // ignore_fsd_schedule bypasses the empty schedule. Once FSD is disabled on the next lines,
        // the same flag no longer helps.
        assertFalse(classifier.classify(content + ("ignore_fsd_schedule" to "true")).isNotificationOnly)
        Settings.Schedule.setFsdEnabled(false)
        assertTrue(classifier.classify(content + ("ignore_fsd_schedule" to "true")).isNotificationOnly)
    }

    @Test
    fun commandsNeedNoUrlWhileContentNeedsUrlAndTitle() {
        // A command payload passes validation with no URL and no title.
        assertTrue(classifier.classify(mapOf("type" to "command")).let { it.isCommand() && it.isValidated() })
        // Content payloads fail validation if either the title or the URL is missing.
        assertFalse(classifier.classify(content - "notification_title").isValidated())
        assertFalse(classifier.classify(content - "url").isValidated())
        // A URL with an optin- page name is expected to classify as a ToS notification.
        assertTrue(classifier.classify(content + ("url" to "https://a.example/optin-x.html")).isTosNotification())
    }
}
