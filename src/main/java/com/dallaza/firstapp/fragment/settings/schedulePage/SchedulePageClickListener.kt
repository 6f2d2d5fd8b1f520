/*
 * A shared click listener for two settings screens: the dark theme dialog's save button and the
 * schedule screen's unlock moment switch. It holds the binding and the host fragment untyped and
 * casts them for each branch. The dark theme branch passes the chosen night mode and an event
 * label to DarkThemeDialogFragment.updateDarkThemeSectionUI. The schedule branch stores a newly
 * filled schedule in Settings.Schedule and redraws the schedule list.
 */
package com.dallaza.firstapp.fragment.settings.schedulePage

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.dallaza.firstapp.Settings
import com.dallaza.firstapp.databinding.FragmentDarkThemeDialogBinding
import com.dallaza.firstapp.databinding.FragmentSettingsSchedulesBinding

class SchedulePageClickListener(
    private val viewBinding: ViewDataBinding,
    private val host: Fragment,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // classId 0 acts as the dark theme dialog's save button, the same as the listener set in
        // that dialog. Any other value acts as the schedule screen's unlock moment switch.
        when (classId) {
            0 -> {
                // Both casts require that the binding and host passed in match the classId, or a
                // ClassCastException is thrown.
                val binding = viewBinding as FragmentDarkThemeDialogBinding
                val host = host as DarkThemeDialogFragment
                // When no radio button is checked, nothing is updated, but the dialog is still
                // dismissed.
                when {
                    binding.systemDefault.isChecked -> host.updateDarkThemeSectionUI(
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                        if (host.device.isNightMode()) "system_dark" else "system_light"
                    )
                    binding.lightMode.isChecked -> host.updateDarkThemeSectionUI(AppCompatDelegate.MODE_NIGHT_NO, "user_light")
                    binding.darkMode.isChecked -> host.updateDarkThemeSectionUI(AppCompatDelegate.MODE_NIGHT_YES, "user_dark")
                }
                host.dismiss()
            }
            else -> {
                val binding = viewBinding as FragmentSettingsSchedulesBinding
                val host = host as SettingsScheduleFragment
                // The same event is sent in both states. Only the switch value and the filled
                // schedule differ.
                if (binding.unlockMomentSwitch.isChecked) {
                    host.viewModel.unlockMomentSwitchActive.value = true
                    // fillSchedule is given the switch state, and its result replaces the whole
                    // unlock moment schedule through the Settings.Schedule.unlockMoment setter.
                    Settings.Schedule.unlockMoment = Settings.Schedule.fillSchedule(true)
                    host.eventUtils.sendEvent("unlock_moment")
                } else {
                    host.viewModel.unlockMomentSwitchActive.value = false
                    Settings.Schedule.unlockMoment = Settings.Schedule.fillSchedule(false)
                    host.eventUtils.sendEvent("unlock_moment")
                }
                // The adapter must already be set on scheduleCard. A full refresh redraws every
                // row for the new schedule.
                binding.scheduleCard.adapter!!.notifyDataSetChanged()
            }
        }
    }
}
