/*
 * A dialog for choosing dark, light or system-default theme. When it opens, it checks the radio
 * option that matches the stored dark_theme preference, or the system option when nothing is
 * stored. Save passes the checked choice to updateDarkThemeSectionUI, then dismisses the dialog;
 * Cancel only dismisses.
 */
package com.dallaza.firstapp.fragment.settings.schedulePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.dallaza.firstapp.databinding.FragmentDarkThemeDialogBinding
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class DarkThemeDialogFragment : Hilt_DarkThemeDialogFragment() {

    @Inject
    lateinit var discoverBarUtils: DiscoverBarUtils

    @Inject
    lateinit var preferences: PossePreferences

    @Inject
    lateinit var eventUtils: EventUtils

    @Inject
    lateinit var device: CommonDevice

    /**
     * Used when no dark_theme value is stored.
     */
    private val defaultTheme = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    private var _binding: FragmentDarkThemeDialogBinding? = null
    private val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDarkThemeDialogBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.debug("Dark theme dialog box open")
        binding?.let { binding ->
            when (preferences.get("dark_theme") as Int? ?: defaultTheme) {
                AppCompatDelegate.MODE_NIGHT_YES -> binding.darkMode.isChecked = true
                AppCompatDelegate.MODE_NIGHT_NO -> binding.lightMode.isChecked = true
                else -> binding.systemDefault.isChecked = true
            }
            binding.save.setOnClickListener {
                // If no option is checked, no branch runs and the dialog just closes. For the
                // system option, the event name records the device's current state; for example, a
                // device in night mode sends system_dark.
                when {
                    binding.systemDefault.isChecked -> updateDarkThemeSectionUI(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, if (device.isNightMode()) "system_dark" else "system_light")
                    binding.lightMode.isChecked -> updateDarkThemeSectionUI(AppCompatDelegate.MODE_NIGHT_NO, "user_light")
                    binding.darkMode.isChecked -> updateDarkThemeSectionUI(AppCompatDelegate.MODE_NIGHT_YES, "user_dark")
                }
                dismiss()
            }
            binding.cancel.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Stores the mode so the dialog opens with it next time, sends the event, and only then
     * applies the mode through AppCompat and the discover bar. Changing the default night mode can
     * recreate activities.
     */
    fun updateDarkThemeSectionUI(theme: Int, eventName: String) {
        preferences.edit().put("dark_theme", theme).apply()
        eventUtils.sendEvent(eventName)
        AppCompatDelegate.setDefaultNightMode(theme)
        discoverBarUtils.setTheme(theme)
    }
}
