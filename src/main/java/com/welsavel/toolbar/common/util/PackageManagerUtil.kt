/*
 * Changes the enabled state of one of the app's components.
 */
package com.welsavel.toolbar.common.util

import android.content.ComponentName
import android.content.pm.PackageManager

class PackageManagerUtil(private val packageManager: PackageManager, private val sdkInt: Int) {
    fun setComponentEnabled(component: ComponentName, enabled: Boolean) {
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // DONT_KILL_APP keeps the app process alive through the change, and the new state
        // overrides the manifest until it is set again.
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
    }
}
