/*
 * Implements InterstitialManager on the FairBid SDK. initialize starts the SDK for an app id.
 * loadInterstitials reads the "interstitials_config" JSON from PosseConfigHolder, parses it with
 * Gson and requests each placement, adding placements to loadedInterstitials as the SDK reports
 * them available. Each shown ad reports its net payout to MonetizationTracker.
 */
package com.dallaza.firstapp.interstitial

import android.app.Activity
import android.content.Context

import com.fyber.FairBid
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.google.gson.Gson
import com.dallaza.firstapp.monetization.MonetizationData
import com.dallaza.firstapp.monetization.MonetizationSource
import com.dallaza.firstapp.monetization.MonetizationTracker
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class InterstitialManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson,
    private val posseConfigHolder: PosseConfigHolder,
    private val monetizationTracker: MonetizationTracker,
) : InterstitialManager {

    /**
     * Entries are only ever appended, from availability callbacks; nothing here removes them or
     * skips duplicates, so a placement reported available twice appears twice.
     */
    override val loadedInterstitials = mutableListOf<Placement>()

    override fun getConfigFromString(jsonConfig: String): InterstitialsConfig? {
        // Any exception from parsing, such as malformed JSON, is logged and turned into null.
        return try {
            gson.fromJson(jsonConfig, InterstitialsConfig::class.java)
        } catch (e: Exception) {
            Log.debug("$INTERSTITIALS_TAG exception $e")
            null
        }
    }

    override suspend fun initialize(appId: String) {
        Log.debug("$INTERSTITIALS_TAG initialize client code $appId")
        FairBid.configureForAppId(appId).start(context)
    }

    override fun loadInterstitial(placementId: String, onAvailable: (String) -> Unit) {
        // The listener is set on the SDK-wide Interstitial class, and only onAvailable and onShow
        // do more than log.
        Interstitial.setInterstitialListener(object : InterstitialListener {
            override fun onAvailable(placementId: String) {
                Log.debug("$INTERSTITIALS_TAG onAvailable $placementId")
                onAvailable.invoke(placementId)
            }

            override fun onClick(placementId: String) {
                Log.debug("$INTERSTITIALS_TAG onClick $placementId")
            }

            override fun onHide(placementId: String) {
                Log.debug("$INTERSTITIALS_TAG onHide $placementId")
            }

            override fun onRequestStart(placementId: String, requestId: String) {
                Log.debug("$INTERSTITIALS_TAG onRequestStart $placementId")
            }

            override fun onShow(placementId: String, impressionData: ImpressionData) {
                // Each successful show is recorded as CPM revenue with source DTX and the
                // impression's netPayout.
                monetizationTracker.trackMonetization(
                    MonetizationData(
                        MonetizationType.CPM,
                        MonetizationSource.DTX,
                        impressionData.netPayout
                    )
                )

                Log.debug("$INTERSTITIALS_TAG onShow $placementId")
            }

            override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
                Log.debug("$INTERSTITIALS_TAG onShowFailure $placementId")
            }

            override fun onUnavailable(placementId: String) {
                Log.debug("$INTERSTITIALS_TAG onUnavailable $placementId")
            }
        })
        // The request is issued after the listener is in place, so the callbacks for this request
        // reach it.
        Interstitial.request(placementId)
    }

    override fun loadInterstitials() {
        val config = posseConfigHolder.getString("interstitials_config")
        val parsedConfig = getConfigFromString(config)
        Log.debug("$INTERSTITIALS_TAG loaded config $config; parsed config: $parsedConfig")
        // A null parse result means no placement is requested. Placements are requested in config
        // order. Each availability callback looks its id up in the parsed placements, and first
        // throws if the id is not among them.
        parsedConfig?.let { parsedConfig ->
            parsedConfig.placements.forEach { placement ->
                loadInterstitial(placement.placementId) { availableId ->
                    Log.debug("$INTERSTITIALS_TAG placement loaded $availableId")

                    // FairBid keeps one listener, the last one set: the placement is found by the
                    // id the callback passes.
                    loadedInterstitials.add(parsedConfig.placements.first { it.placementId == availableId })
                }
            }
        }
    }

    override fun show(placementId: String, activity: Activity?) {
        Log.debug("$INTERSTITIALS_TAG placement show $placementId")
        // The nullable activity is passed through unchanged.
        Interstitial.show(placementId, activity)
    }

    companion object {
        private const val INTERSTITIALS_TAG = "[Interstitials]"
    }
}
