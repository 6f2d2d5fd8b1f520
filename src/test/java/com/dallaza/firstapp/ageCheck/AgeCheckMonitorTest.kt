/*
 * Tests AgeCheckMonitorImpl against a hand-written AgeCheckHelper, whose result is a
 * MutableStateFlow the test can set, and a DiscoverBarUtils that only counts refreshes. The
 * monitor runs on an unconfined dispatcher. The launcher component's enabled state is polled while
 * the main looper is idled, because the change can land asynchronously. Setting the flow's value
 * moves the gate from NO to YES and checks that the launcher follows.
 */
package com.dallaza.firstapp.ageCheck

import com.dallaza.firstapp.AppTestRunner
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.ignite.ageCheck.model.AgeCheckResult
import com.welsavel.ignite.ageCheck.model.GateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AgeCheckMonitorTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Count the triggerAgeCheck calls and the discover bar refreshes for the asserts.
     */
    var triggers = 0
    var refreshes = 0
    private val helper = object : AgeCheckHelper {
        // Starts at NO. The test later assigns YES to push a new result through the flow.
        override val ageCheckResult = MutableStateFlow(AgeCheckResult(GateResult.NO, 0, 0))
        override fun isEnabled() = true
        override fun isRetryableError(errorCode: Int?) = false
        override fun isRetryableStatus(reason: Int?) = false
        override fun triggerAgeCheck() { triggers++ }
        override suspend fun performAgeSignalsAgeVerification(forceRefresh: Boolean) = TODO()
        override fun performFakeAgeVerification(fakeReason: Int, fakeError: Int) = TODO()
    }
    private val bar = object : DiscoverBarUtils {
        override fun getDiscoverBarActive() = false
        override fun setDiscoverBarActive(value: Boolean) = Unit
        override fun start() = Unit
        override fun stop() = Unit
        override fun refresh() { refreshes++ }
        override fun setTheme(darkModeTheme: Int) = Unit
        override fun onConfigurationChanged() = Unit
        override fun init(userId: String?, toolbarNotificationId: Int?, optOutNotificationId: Int?, versionName: String?, sdkInt: Int?, softboxUrl: String?) = Unit
        override fun isVisible() = true
        override fun determineDiscoverBarState(context: android.content.Context, mode: String) = Unit
    }

    @Test
    fun updateTriggersTheCheckAndTheResultTogglesTheLauncher() {
        // With Unconfined, the monitor's coroutines start running inline in the caller until their
        // first suspension.
        val monitor = AgeCheckMonitorImpl(app, CoroutineScope(Dispatchers.Unconfined), helper, bar)
        monitor.update()
        assertEquals(1, triggers)
        val launcher = ComponentName(app, "com.dallaza.firstapp.Launcher")
        // Polls up to 400 rounds, about 10 s with the 25 ms sleeps, idling the main looper each
        // round until the launcher reaches state. It returns silently on timeout, so the
        // assertEquals that follows reports the failure.
        fun settles(state: Int) = repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (app.packageManager.getComponentEnabledSetting(launcher) == state) return@settles
            Thread.sleep(25)
        }
        // With the gate at NO, the launcher component ends up disabled.
        settles(PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(launcher))
        // YES must enable the launcher again and make isEnabledAndRestricted false.
        helper.ageCheckResult.value = AgeCheckResult(GateResult.YES, 0, 0)
        settles(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        assertEquals(true, monitor.isEnabledAndRestricted().value.not())
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(launcher))
        // A second update does not trigger the check again. By then the bar has been refreshed
        // twice.
        monitor.update()
        assertEquals(1, triggers)
        assertEquals(2, refreshes)
    }
}
