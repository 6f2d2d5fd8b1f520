/*
 * Throttles the heartbeat event using the time of the last send, which is kept in its own
 * SharedPreferences file. Each call compares the clock with that saved time and with a period read
 * from resources.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.analytics.heartbeat

import android.content.Context
import androidx.core.content.edit
import com.dallaza.firstapp.R
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsEvent
import com.dallaza.firstapp.widgets.widgetCommon.data.analytics.AnalyticsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends "widget_heartbeat" at most once per heartbeat_event_period_millis while a widget updates. */
class HeartbeatEventHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * This runs on IO because reading SharedPreferences can touch the disk.
     */
    suspend fun handleHeartBeat() = withContext(Dispatchers.IO) {
        val prefs = context.getSharedPreferences("widget_heartbeat", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val period = context.resources.getInteger(R.integer.heartbeat_event_period_millis)
        // A missing timestamp reads as 0, so the first call on a device always fires. With a
        // period of 3600000, a second call within the hour does nothing.
        if (now - prefs.getLong(KEY_LAST, 0L) >= period) {
            // The time is saved before the event is sent, so this period counts as used even if
            // fireEvent throws.
            prefs.edit { putLong(KEY_LAST, now) }
            analyticsManager.fireEvent(AnalyticsEvent("widget_heartbeat"))
        }
    }

    private companion object {
        const val KEY_LAST = "last_heartbeat_millis"
    }
}
