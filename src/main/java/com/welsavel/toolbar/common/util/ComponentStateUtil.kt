/*
 * Enables or disables AutoStartReceiver through PackageManagerUtil, so a disabled bar gets none of
 * the restart broadcasts.
 */
package com.welsavel.toolbar.common.util

import android.content.ComponentName
import com.welsavel.toolbar.background.toolbar.AutoStartReceiver

/** The auto-start components restart the bar after boot, unlock, a user switch or an update. */
class ComponentStateUtil(private val packageName: String, private val packageManagerUtil: PackageManagerUtil) {
    fun setAutoStartComponentEnabledSetting(autoStartComponentEnabled: Boolean) {
        packageManagerUtil.setComponentEnabled(
            ComponentName(packageName, AutoStartReceiver::class.java.name), autoStartComponentEnabled
        )
    }
}
