/*
 * A single-method interface that NetworkConnectivityListener implements with a ConnectivityManager
 * query.
 */
package com.dallaza.firstapp.posseCommon;

/**
 * Whether the device has a network. A Java interface, so callers read it as the property
 * isNetworkConnected or call isNetworkConnected().
 */
public interface NetworkConnectivityManager {
    boolean isNetworkConnected();
}
