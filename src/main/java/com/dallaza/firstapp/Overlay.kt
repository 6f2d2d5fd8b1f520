package com.dallaza.firstapp

import androidx.fragment.app.FragmentActivity
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleUtils
import com.dallaza.firstapp.permissions.PermissionUtil
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.PosseConfigHolder

/*
This Overlay object determines if the Allow Permissions for Overlay dialog should be shown.

The dialog may be shown when all of these hold:
    - The device is not an Android Go device
    - The user has not already accepted the Permissions
    - The config value "prompt_for_overlay_permissions" is true
    - At least one "moment" is scheduled
 */
object Overlay {
    /**
     * True only when every precondition holds and at least one moment group is scheduled. Any
     * failed precondition returns false without reading the moment lists.
     */
    @JvmStatic
    fun checkCanRequestOverlay(activity: FragmentActivity?, device: CommonDevice, posseConfigHolder: PosseConfigHolder): Boolean {
        // A null androidGo counts as not being a Go device.
        if (
            device.androidGo != true &&
            !PermissionUtil.isOverlayPermAccepted(activity) &&
            posseConfigHolder.getBoolean(PROMPT_FOR_OVERLAY_PERMISSIONS_KEY)
        ) {
            SettingsScheduleUtils(activity, posseConfigHolder)
            val morningMoments = posseConfigHolder.getListOfStrings(MORNING_MOMENTS_KEY)
            val lateMorningMoments = posseConfigHolder.getListOfStrings(LATE_MORNING_MOMENTS_KEY)
            val afternoonMoments = posseConfigHolder.getListOfStrings(AFTERNOON_MOMENTS_KEY)
            val earlyEveningMoments = posseConfigHolder.getListOfStrings(EARLY_EVENING_MOMENTS_KEY)
            val lateEveningMoments = posseConfigHolder.getListOfStrings(LATE_EVENING_MOMENTS_KEY)
            val nightTimeMoments = posseConfigHolder.getListOfStrings(NIGHT_TIME_MOMENTS_KEY)

            // Short-circuits from morning to night, so later groups are not checked once one is
            // scheduled.
            return (
                    Settings.Schedule.isMomentScheduled(morningMoments, posseConfigHolder) ||
                    Settings.Schedule.isMomentScheduled(lateMorningMoments, posseConfigHolder) ||
                    Settings.Schedule.isMomentScheduled(afternoonMoments, posseConfigHolder) ||
                    Settings.Schedule.isMomentScheduled(earlyEveningMoments, posseConfigHolder) ||
                    Settings.Schedule.isMomentScheduled(lateEveningMoments, posseConfigHolder) ||
                    Settings.Schedule.isMomentScheduled(nightTimeMoments, posseConfigHolder)
            )
        }
        return false
    }

    private const val PROMPT_FOR_OVERLAY_PERMISSIONS_KEY = "prompt_for_overlay_permissions"
    /**
     * Only this key carries the "_moments" suffix. Each value must match its config key exactly,
     * or that group's list is read from the wrong key.
     */
    private const val MORNING_MOMENTS_KEY = "morning_moments"
    private const val LATE_MORNING_MOMENTS_KEY = "late_morning"
    private const val AFTERNOON_MOMENTS_KEY = "afternoon"
    private const val EARLY_EVENING_MOMENTS_KEY = "early_evening"
    private const val LATE_EVENING_MOMENTS_KEY = "late_evening"
    private const val NIGHT_TIME_MOMENTS_KEY = "night_time"
}
