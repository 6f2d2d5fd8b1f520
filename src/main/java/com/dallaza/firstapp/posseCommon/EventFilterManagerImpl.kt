/*
 * Filters analytics events by name against a list held in the config.
 */
package com.dallaza.firstapp.posseCommon

import com.google.gson.Gson

/** Drops the events that the config's event_ignore_list (a JSON array of event names) names. */
class EventFilterManagerImpl(
    private val posseConfig: PosseConfigHolder,
    private val gson: Gson
) {
    fun shouldSendEvent(eventName: String): Boolean {
        val ignored = try {
            // Parsed on every call, so a config change applies at once.
            gson.fromJson(posseConfig.getString(PosseConfigHolder.EVENT_IGNORE_LIST, "[]"), Array<String>::class.java)
        } catch (e: Exception) {
            Log.error("shouldSendEvent :: bad ${PosseConfigHolder.EVENT_IGNORE_LIST}", e)
            null
        }
        // An unparsable or null list lets the event through; ["a"] blocks only "a".
        return ignored?.contains(eventName) != true
    }
}
