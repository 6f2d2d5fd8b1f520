/*
 * A broadcast receiver that hands screen-off events to FsdUtilsImpl.retry.
 */
package com.dallaza.firstapp.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dallaza.firstapp.FsdUtilsImpl
import com.dallaza.firstapp.posseCommon.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Logs the screen turning on and off (registered at runtime, as these broadcasts require). When the
 * screen turns off, the delivery that was held back while the device was in use is tried again.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class ScreenOnOffReceiver : Hilt_ScreenOnOffReceiver() {
    @Inject
    lateinit var fsdUtils: FsdUtilsImpl

    override fun onReceive(context: Context, intent: Intent) {
        // Must stay first: the Hilt base class injects fsdUtils here, and the lateinit field is
        // unset before that.
        super.onReceive(context, intent)
        Log.debug("[SCREEN] ${intent.action}")
        // Screen-on and other actions are only logged.
        if (intent.action == Intent.ACTION_SCREEN_OFF) fsdUtils.retry(context)
    }
}
