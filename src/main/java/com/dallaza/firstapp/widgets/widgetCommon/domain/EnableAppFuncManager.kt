/*
 * A single yes-or-no check, made against the Context that is passed in.
 */
package com.dallaza.firstapp.widgets.widgetCommon.domain

import android.content.Context

/** Whether the app's own screen (its launcher entry) is enabled, beside its widgets. */
interface EnableAppFuncManager {
    fun isAppActivityEnabled(context: Context): Boolean
}
