/*
 * All its work is in the constructor. With a non-null context it calls
 * Settings.Schedule.initialize; with a null context it does nothing.
 */
package com.dallaza.firstapp.fragment.settings.schedulePage

import android.content.Context
import com.dallaza.firstapp.Settings
import com.dallaza.firstapp.posseCommon.PosseConfigHolder

/** Readies Settings.Schedule with its preferences and config; it is made before the schedule is read. */
class SettingsScheduleUtils(context: Context?, posseConfigHolder: PosseConfigHolder) {
    init {
        context?.let { Settings.Schedule.initialize(it, posseConfigHolder) }
    }
}
