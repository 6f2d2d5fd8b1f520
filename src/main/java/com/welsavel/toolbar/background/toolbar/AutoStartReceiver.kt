/*
 * Receives the system broadcasts this receiver is registered for and restarts the bar through
 * ToolbarSdk.start, logging each action it gets.
 */
package com.welsavel.toolbar.background.toolbar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.toolbar.common.ToolbarAppHelper
import com.welsavel.toolbar.common.ToolbarSdk

/** Starts the bar again after boot, unlock, a user switch or an update; disabled while the bar is off. */
class AutoStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.debug("AutoStartReceiver :: ${intent.action}")
        // Before the SDK is initialized in this process there is nothing to restart, so the
        // broadcast is only logged.
        if (ToolbarAppHelper.isInitialized()) ToolbarSdk.start(context)
    }
}
