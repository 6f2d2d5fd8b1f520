/*
 * Keeps the app's restriction state in step with the age check result, and hides or shows the
 * launcher icon and refreshes the discover bar when it changes. A StateFlow derived from the
 * helper's result feeds a collector started at construction, which switches to the main dispatcher
 * and calls applySideEffects. update decides whether to ask the helper for a new check, and the
 * new result then comes back through the same flow.
 */
package com.dallaza.firstapp.ageCheck

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.ignite.ageCheck.model.isInitialValue
import com.welsavel.ignite.ageCheck.model.isRestricted
import com.dallaza.firstapp.di.ApplicationScope
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AgeCheckMonitorImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @param:ApplicationScope private val scope: CoroutineScope,
    private val ageCheckHelper: AgeCheckHelper,
    private val discoverBarUtils: DiscoverBarUtils
) : AgeCheckMonitor {

    /**
     * The enabled flag is read only when a result is emitted, so switching the feature on or off
     * emits nothing until the next result arrives; Eagerly starts sharing at once in the injected
     * scope.
     */
    private val isEnabledAndRestricted: StateFlow<Boolean> = ageCheckHelper.ageCheckResult.map {
        ageCheckHelper.isEnabled() && it.isRestricted()
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = ageCheckHelper.isEnabled() && ageCheckHelper.ageCheckResult.value.isRestricted()
    )

    /**
     * A StateFlow replays its current value, so this collector applies side effects once at
     * startup and again on each distinct change.
     */
    init {
        scope.launch {
            isEnabledAndRestricted().collect { isRestricted ->
                withContext(Dispatchers.Main) {
                    Log.warn("$TAG - Restriction status changed: isRestricted=$isRestricted. Applying side effects.")
                    applySideEffects(isRestricted)
                }
            }
        }
    }

    private fun setLauncherIconVisibility(isVisible: Boolean) {
        val packageManager = context.packageManager
        // The icon is hidden by disabling this component, and DONT_KILL_APP keeps the running
        // process alive through the change.
        val launcherComponent = ComponentName(context, "com.dallaza.firstapp.Launcher")
        val dummyComponent = ComponentName(context, "com.dallaza.firstapp.LauncherDummy")

        val state = if (isVisible) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } else {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }

        Log.info("$TAG - Changing launcher icon visibility to $isVisible for component: ${launcherComponent.flattenToString()}")
        packageManager.setComponentEnabledSetting(launcherComponent, state, PackageManager.DONT_KILL_APP)

        if (!isVisible) {
            Log.debug("$TAG - Toggling dummy component to force launcher refresh.")
            // Toggle the dummy component to force the launcher to refresh
            packageManager.setComponentEnabledSetting(
                dummyComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            // Enabling and then at once disabling leaves the dummy disabled, so only the switch
            // itself matters.
            packageManager.setComponentEnabledSetting(
                dummyComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    @VisibleForTesting
    override fun applySideEffects(isRestricted: Boolean) {
        Log.debug("$TAG - Applying side effects. isRestricted=$isRestricted")
        discoverBarUtils.refresh()
        // Visibility is the inverse of restriction, so a restricted result of true hides the icon.
        setLauncherIconVisibility(!isRestricted)
    }

    override fun isEnabled(): Boolean = ageCheckHelper.isEnabled()

    override fun isEnabledAndRestricted(): StateFlow<Boolean> = isEnabledAndRestricted

    /**
     * forceTrigger skips every check below, including the branch for a disabled feature.
     */
    override fun update(forceTrigger: Boolean) {
        if (forceTrigger) {
            ageCheckHelper.triggerAgeCheck()
            return
        }

        if (!ageCheckHelper.isEnabled()) {
            Log.warn("$TAG - update, age verification passed - feature disabled")
            // With the feature off, the user is treated as unrestricted, so side effects run here
            // directly rather than waiting for the flow.
            applySideEffects(false)
            return
        }

        val result = ageCheckHelper.ageCheckResult.value
        val isInitialValue = result.isInitialValue()
        val isRetryable =
            ageCheckHelper.isRetryableError(result.errorCode) || ageCheckHelper.isRetryableStatus(result.reason)

        // A check is triggered only for the initial result or for a retryable error code or
        // reason; a settled result, such as a plain restricted one, triggers nothing.
        if (isInitialValue || isRetryable) {
            Log.debug("$TAG - update: isInitialValue=$isInitialValue, isRetryable=$isRetryable ($result)")
            ageCheckHelper.triggerAgeCheck()
        } else {
            Log.debug("$TAG - update: no need to trigger check ($result)")
        }
    }

    companion object {
        private const val TAG = "[AgeCheckMonitor]"
    }
}
