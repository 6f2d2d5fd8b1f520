/*
 * Implements EventUtils by keeping each call in memory so tests can assert on it afterwards.
 * Generic events keep their name and params in send order, open intents and viewed content are
 * listed, navigation keeps only its label, and token changes are dropped.
 */
package com.dallaza.firstapp

import android.content.Intent
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.google.gson.JsonObject

/** Keeps the events sent, for tests. */
class RecordingEventUtils : EventUtils {
    val events = mutableListOf<Pair<String, JsonObject>>()
    val opened = mutableListOf<Intent>()
    val viewed = mutableListOf<String>()

    /**
     * Returns the params of every recorded event with exactly this name, in send order. The result
     * is empty when there are none.
     */
    fun named(name: String) = events.filter { it.first == name }.map { it.second }

    override fun sendEvent(name: String, params: JsonObject) { events += name to params }
    override fun sendOpenEvent(intent: Intent) { opened += intent }
    override fun sendTokenChangedEvent(token: String) {}
    override fun sendContentViewedEvent(mid: String, source: String?, impression: Boolean) { viewed += "$mid/$source/$impression" }
    val navigated = mutableListOf<String>()
    override fun sendNavigationEvent(category: String, uri: String, label: String, url: String?) { navigated += label }
}
