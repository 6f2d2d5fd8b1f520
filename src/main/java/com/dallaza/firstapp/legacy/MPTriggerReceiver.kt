/*
 * Handles a broadcast by recording "tickle" as the launch source and then sending the "boost_ota"
 * event through the injected event helper.
 */
package com.dallaza.firstapp.legacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.events.EventUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class MPTriggerReceiver : Hilt_MPTriggerReceiver() {
    @Inject
    lateinit var eventUtils: EventUtils

    @Inject
    lateinit var launchSourceDataProvider: LaunchSourceDataProvider

    override fun onReceive(context: Context, intent: Intent) {
        // This must run first, because the Hilt base class injects the lateinit fields here and
        // reading them earlier would throw.
        super.onReceive(context, intent)
        launchSourceDataProvider.setLaunchSource("tickle")
        eventUtils.sendEvent("boost_ota")
    }
}
