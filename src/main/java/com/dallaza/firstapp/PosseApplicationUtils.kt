/*
 * Contract for the startup and configuration-change work the application delegates.
 */
package com.dallaza.firstapp

import android.content.res.Configuration

interface PosseApplicationUtils {
    fun initialize()
    fun onConfigurationChanged(newConfig: Configuration)
}
