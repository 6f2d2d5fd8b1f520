/*
 * Decides whether the app should prompt for the overlay (draw-over-other-apps) permission by
 * combining four checks into one boolean. All four must hold: the device is not flagged as Android
 * Go, the prompt_for_overlay_permissions config flag is on, at least one of six named schedule
 * lists reports a scheduled moment, and the permission is not yet accepted. Every input is
 * computed before they are combined, and all of them are logged with the result. This means the
 * debug line shows each reason even when an earlier check already fails.
 */
package com.dallaza.firstapp

import android.content.Context
import com.dallaza.firstapp.fragment.settings.schedulePage.SettingsScheduleUtils
import com.dallaza.firstapp.permissions.PermissionUtil
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OverlayPermissionVerifierImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val device: CommonDevice,
    val posseConfigHolder: PosseConfigHolder,
    val permissionUtil: PermissionUtil
) : OverlayPermissionVerifier {
    override fun shouldRequestOverlayPermission(): Boolean {
        // Only an explicit true excludes the device.
        val isNotAndroidGo = device.androidGo != true
        SettingsScheduleUtils(context, posseConfigHolder)
        // The || chain stops at the first list that reports a scheduled moment, so later config
        // lists are not read once one matches.
        val hasAnyScheduledMoments =
            Settings.Schedule.isMomentScheduled(
                momentTimes = posseConfigHolder.getListOfStrings("morning_moments"),
                posseConfigHolder = posseConfigHolder
            ) ||
            Settings.Schedule.isMomentScheduled(
                momentTimes = posseConfigHolder.getListOfStrings("late_morning"),
                posseConfigHolder = posseConfigHolder
            ) ||
            Settings.Schedule.isMomentScheduled(
                momentTimes = posseConfigHolder.getListOfStrings("afternoon"),
                posseConfigHolder = posseConfigHolder
            ) ||
            Settings.Schedule.isMomentScheduled(
                momentTimes = posseConfigHolder.getListOfStrings("early_evening"),
                posseConfigHolder = posseConfigHolder
            ) ||
            Settings.Schedule.isMomentScheduled(
                momentTimes = posseConfigHolder.getListOfStrings("late_evening"),
                posseConfigHolder = posseConfigHolder
            ) ||
            Settings.Schedule.isMomentScheduled(
                momentTimes = posseConfigHolder.getListOfStrings("night_time"),
                posseConfigHolder = posseConfigHolder
            )

        val configEnabled = posseConfigHolder.getBoolean("prompt_for_overlay_permissions")
        val isOverlayPermNotAccepted = !permissionUtil.isOverlayPermAccepted()

        // For example, an already accepted permission makes this false whatever the schedules and
        // config say.
        val result = isNotAndroidGo &&
            configEnabled &&
            hasAnyScheduledMoments &&
            isOverlayPermNotAccepted

        Log.debug(
            "[OverlayPermissionVerifierImpl] shouldRequestOverlayPermission returning: $result. " +
                "Details:\n" +
                "  isNotAndroidGo: $isNotAndroidGo\n" +
                "  promptForOverlayPermissionsEnabled: $configEnabled\n" +
                "  isAnyScheduleEnabled: $hasAnyScheduledMoments\n" +
                "  isOverlayPermNotAccepted: $isOverlayPermNotAccepted"
        )

        return result
    }
}
