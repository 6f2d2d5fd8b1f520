/*
 * Contract for interstitial ads: parse a JSON config, start the SDK, request placements, track
 * which became available, and show one.
 */
package com.dallaza.firstapp.interstitial

import android.app.Activity

interface InterstitialManager {
    val loadedInterstitials: List<Placement>

    fun getConfigFromString(jsonConfig: String): InterstitialsConfig?

    suspend fun initialize(appId: String)

    fun loadInterstitial(placementId: String, onAvailable: (String) -> Unit)

    fun loadInterstitials()

    fun show(placementId: String, activity: Activity?)
}
