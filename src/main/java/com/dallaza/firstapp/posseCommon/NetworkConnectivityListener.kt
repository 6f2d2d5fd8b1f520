/*
 * Implements NetworkConnectivityManager with a live ConnectivityManager query.
 */
package com.dallaza.firstapp.posseCommon

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Asks the ConnectivityManager on each call whether the active network reaches the internet. */
class NetworkConnectivityListener(private val connectivityManager: ConnectivityManager) : NetworkConnectivityManager {
    /**
     * No active network or no capabilities gives null, and null == true is false, so being offline
     * reads as false.
     */
    override fun isNetworkConnected(): Boolean = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
