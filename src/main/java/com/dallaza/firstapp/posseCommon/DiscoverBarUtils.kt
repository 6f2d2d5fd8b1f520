/*
 * Declares the contract for controlling the discover bar: reading and writing its active flag,
 * starting, stopping and refreshing it, and initialising it.
 */
package com.dallaza.firstapp.posseCommon

import android.content.Context

interface DiscoverBarUtils {
    fun getDiscoverBarActive(): Boolean
    fun setDiscoverBarActive(value: Boolean)

    fun start()
    fun stop()
    fun refresh()
    fun setTheme(darkModeTheme: Int)
    fun onConfigurationChanged()
    /**
     * Every parameter defaults to null, so callers pass only the values they have.
     */
    fun init(
        userId: String? = null,
        toolbarNotificationId: Int? = null,
        optOutNotificationId: Int? = null,
        versionName: String? = null,
        sdkInt: Int? = null,
        softboxUrl: String? = null,
    )
    fun isVisible(): Boolean
    fun determineDiscoverBarState(context: Context, mode: String)
}
