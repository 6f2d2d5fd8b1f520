/*
 * Tells widget code whether the app can be opened from the launcher.
 */
package com.dallaza.firstapp

import android.content.Context
import com.dallaza.firstapp.widgets.widgetCommon.domain.EnableAppFuncManager
import javax.inject.Inject

/** The app's screen is enabled when the package has an enabled launcher activity. */
class EnableAppFuncManagerImpl @Inject constructor() : EnableAppFuncManager {
    /**
     * getLaunchIntentForPackage is null when the package has no enabled launcher activity.
     */
    override fun isAppActivityEnabled(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(context.packageName) != null
}
