/*
 * Keeps the content schedule and the fsd switch in process-wide state. Schedule.initialize should
 * run first: it stores the config and the "settings" preferences and seeds the unlock-moment map
 * on a first run. Before that, reads return defaults (an empty map, fsd enabled) and writes are
 * dropped, because every access goes through the nullable preferences.
 */
package com.dallaza.firstapp

import android.content.Context
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import java.util.Locale
import org.json.JSONObject

/** The user's settings, kept in the "settings" preferences. */
object Settings {
    /**
     * The content schedule: the config key "content_schedule" lists the hours at which content is
     * delivered, and the user's unlock-moment map holds one "HH00" slot per hour ("0700" -> true).
     * SettingsScheduleUtils hands in the preferences before the first use.
     */
    object Schedule {
        /**
         * Null until initialize or other code in the module sets it.
         */
        internal var preferences: PossePreferences? = null

        /** The "HH00" slot of an hour, e.g. "7" gives "0700". */
        fun timeSlot(hour: Any?): String = String.format(Locale.ROOT, "%02d00", hour.toString().trim().toInt())

        /** The slots of the hours in the config's content schedule; entries that are no hour are left out. */
        fun scheduledSlots(posseConfigHolder: PosseConfigHolder): List<String> =
            posseConfigHolder.getListOfStrings(PosseConfigHolder.DEFAULT_SCHEDULE)
                .filter { it.toIntOrNull() != null }.map { timeSlot(it) }

        /** Whether any of the moment's hours is in the content schedule. */
        fun isMomentScheduled(momentTimes: List<String>, posseConfigHolder: PosseConfigHolder): Boolean {
            // For example, config ["7", "x", "19"] gives slots ["0700", "1900"], and moment times
            // ["07", "8"] match through "0700". A time must be an hour: "0700" itself formats to
            // "70000" and never matches.
            val slots = scheduledSlots(posseConfigHolder)
            return momentTimes.any { it.toIntOrNull() != null && timeSlot(it) in slots }
        }

        /**
         * A missing slot and a false slot both count as not scheduled.
         */
        fun isTimeSlotScheduled(slot: String, schedule: Map<String, Boolean>): Boolean = schedule[slot] == true

        /**
         * Empty before initialize or when nothing has been stored.
         */
        fun getUnlockMoment(): Map<String, Boolean> =
            preferences?.getMapFromJson<String, Boolean>(ApplicationConstants.UNLOCK_MOMENT_PREF) ?: emptyMap()

        fun setUnlockMoment(schedule: Map<String, Boolean>) {
            // JSONObject writes the map as, for example, {"0700":true}; apply saves it in the
            // background.
            preferences?.edit()?.put(ApplicationConstants.UNLOCK_MOMENT_PREF, JSONObject(schedule).toString())?.apply()
        }

        /** The same value as getUnlockMoment()/setUnlockMoment(), in property form. */
        var unlockMoment: Map<String, Boolean>
            /**
             * The JVM names differ from getUnlockMoment and setUnlockMoment, whose signatures the
             * plain accessors would clash with.
             */
            @JvmName("unlockMomentValue") get() = getUnlockMoment()
            @JvmName("unlockMomentStore") set(value) = setUnlockMoment(value)

        /** Every slot of the content schedule set to the value. */
        fun fillSchedule(value: Boolean): Map<String, Boolean> = config?.let { scheduledSlots(it).associateWith { value } } ?: emptyMap()

        /**
         * True by default, also before initialize.
         */
        fun getFsdEnabled(): Boolean = preferences?.get(ApplicationConstants.FSD_ENABLED_PREF, true) ?: true

        fun setFsdEnabled(enabled: Boolean) {
            preferences?.edit()?.put(ApplicationConstants.FSD_ENABLED_PREF, enabled)?.apply()
        }

        /**
         * Set only in initialize; until then fillSchedule returns an empty map.
         */
        private var config: PosseConfigHolder? = null

        /** Opens the preferences; a new user starts with every slot of the content schedule on. */
        fun initialize(context: Context, posseConfigHolder: PosseConfigHolder) {
            config = posseConfigHolder
            val prefs = PossePreferences.getInstance(context.applicationContext, ApplicationConstants.SETTINGS)
            preferences = prefs
            // Seeding only when the key is absent keeps the user's choices, an all-off map
            // included, on later starts; a config with no schedule hours seeds an empty map.
            if (ApplicationConstants.UNLOCK_MOMENT_PREF !in prefs) setUnlockMoment(fillSchedule(true))
        }
    }
}
