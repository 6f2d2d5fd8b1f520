/*
 * Checks and requests the permission to draw over other apps. The implementation checks with the
 * application context, and the companion does the same for any context. createPermissionIntent
 * sends the user to the system settings page.
 */
package com.dallaza.firstapp.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The permission to draw over other apps. */
interface PermissionUtil {
    fun isOverlayPermAccepted(): Boolean

    /** Opens the system page that grants it, for a result with the request code. */
    fun createPermissionIntent(activity: Activity, requestCode: Int)

    companion object {
        /** The same check for a caller that holds no PermissionUtil (Overlay); no context, no permission. */
        fun isOverlayPermAccepted(context: Context?): Boolean = context != null && Settings.canDrawOverlays(context)
    }
}

class PermissionUtilImpl @Inject constructor(@ApplicationContext private val context: Context) : PermissionUtil {
    override fun isOverlayPermAccepted(): Boolean = Settings.canDrawOverlays(context)

    override fun createPermissionIntent(activity: Activity, requestCode: Int) {
        // The package: URI opens this app's own entry rather than the list of all apps.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
        // The result arrives in the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode)
    }
}
