/*
 * Reports whether an active network exists and is connected; when there is no active network, the
 * result is false.
 */
package com.welsavel.toolbar.common.util

import android.net.ConnectivityManager

class ConnectivityManagerUtil(private val connectivityManager: ConnectivityManager) {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
