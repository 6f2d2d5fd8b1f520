/*
 * Clears the full-screen notification each time the observed owner starts.
 */
package com.dallaza.firstapp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dallaza.firstapp.notifications.Notifier
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.Log

/**
 * Watches the process lifecycle: once the app is in front, the full-screen notification that
 * opened it has done its work and is removed.
 */
class PosseObserver(private val notifier: Notifier, private val device: CommonDevice) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // inUse() is only logged; the notification is cancelled either way.
        Log.debug("[PosseObserver] app in foreground, in use=${device.inUse()}")
        notifier.cancelFullScreen()
    }
}
