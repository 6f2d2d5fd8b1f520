/*
 * A broadcast receiver that flushes one stored content-viewed event through EventUtils when the
 * device is unlocked.
 */
package com.dallaza.firstapp.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dallaza.firstapp.di.ViewedPreferences
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * When the user unlocks the device, sends the content-viewed event that the web content stored
 * while the device was not in use, then clears the store.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class UserPresentReceiver : Hilt_UserPresentReceiver() {
    @Inject
    lateinit var eventUtils: EventUtils

    @Inject
    @ViewedPreferences
    lateinit var viewedPreferences: PossePreferences

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects eventUtils and viewedPreferences here, so this call must come before they
        // are used.
        super.onReceive(context, intent)
        // Without a stored mid, nothing is sent and the store stays as it is.
        val mid: String = viewedPreferences["success_mid"] ?: return
        // source may be null, and impression defaults to false when unset.
        eventUtils.sendContentViewedEvent(mid, viewedPreferences["source"], viewedPreferences["impression_viewable_event", false])
        // Clearing drops every key of the file, so each stored view is sent once.
        viewedPreferences.edit().clear().apply()
    }
}
