/*
 * Exposes, as LiveData, whether the default network reaches the internet. The value is seeded from
 * the active network at construction, and a default-network callback updates it after that.
 */
package com.dallaza.firstapp.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Follows the default network: isConnected is true while it reaches the internet. */
class ConnectivityObserver(private val connectivityManager: ConnectivityManager) {
    /**
     * The value is seeded synchronously, so observers get one before any callback. With no active
     * network the capabilities are null, which gives false.
     */
    private val connected = MutableLiveData(isInternet(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)))
    val isConnected: LiveData<Boolean> = connected

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // postValue is used because network callbacks do not run on the main thread.
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                connected.postValue(isInternet(capabilities))

            override fun onLost(network: Network) = connected.postValue(false)
        })
    }

    private fun isInternet(capabilities: NetworkCapabilities?) =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
