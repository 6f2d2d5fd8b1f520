/*
 * Queries the package manager through the application context, so results reflect the device's
 * installed packages at the time of each call.
 */
package com.dallaza.firstapp.widgets.data

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Looks up other installed apps: a widget app to open, and the Ignite receiver of FSD content. */
class InstalledAppsManager @Inject constructor(@ApplicationContext private val context: Context) {

    /** The launch intent of an installed app, or null when it is not installed or has no launcher. */
    fun getLaunchIntent(packageName: String): Intent? =
        context.packageManager.getLaunchIntentForPackage(packageName)

    /** The first installed receiver of Ignite's content delivery broadcast (FsdDeliveryUtils). */
    fun getInstalledIgniteComponentToUse(): ComponentName? =
        context.packageManager.queryBroadcastReceivers(Intent(IGNITE_DELIVERY_ACTION), 0)
            .firstOrNull()?.activityInfo?.let { ComponentName(it.packageName, it.name) }

    companion object {
        /**
         * A receiver matches only if it declares this action in its intent filter. firstOrNull
         * takes whichever receiver the package manager lists first, and no match gives null.
         */
        const val IGNITE_DELIVERY_ACTION = "com.dti.phoenix.contentmedia.FIRST_DELIVERY"
    }
}
