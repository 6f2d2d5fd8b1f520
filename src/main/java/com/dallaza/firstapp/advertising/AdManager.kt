/*
 * Requests Google Ad Manager banners and interstitials only when the config flags in
 * PosseConfigHolder allow it, and reads unit ids, banner size and test devices from the same
 * holder on every call. Each entry point checks its flag first and returns before touching the ads
 * SDK when the flag is off. Otherwise it runs initialize and sends a plain request. The banner
 * path also puts the view into the activity's container and leaves showing or hiding it to the
 * caller's listener.
 */
package com.dallaza.firstapp.advertising

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dallaza.firstapp.R
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PosseConfigHolder.Companion.GAM_AD_ENABLED
import com.dallaza.firstapp.posseCommon.PosseConfigHolder.Companion.GAM_AD_SIZE
import com.dallaza.firstapp.posseCommon.PosseConfigHolder.Companion.GAM_AD_UNIT_ID
import com.dallaza.firstapp.posseCommon.PosseConfigHolder.Companion.GAM_INTERSTITIAL_AD_ENABLED
import com.dallaza.firstapp.posseCommon.PosseConfigHolder.Companion.GAM_INTERSTITIAL_AD_UNIT_ID
import com.dallaza.firstapp.posseCommon.PosseConfigHolder.Companion.GAM_TEST_DEVICE_IDS
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

/** Google Ad Manager ads: the banner in an activity's adContainer and the app's interstitial, as config allows. */
class AdManager(
    private val eventUtils: EventUtils,
    private val device: CommonDevice,
    private val posseConfigHolder: PosseConfigHolder,
) {
    /** With gam_ad_enabled, loads the banner (adView, or a new one) into the activity's adContainer; the callback shows or hides it. */
    fun showBannerAd(activity: Activity, adView: AdManagerAdView?, callback: AdListener) {
        // Looked up before the flag check so that the disabled path can hide it; the activity's
        // layout must contain adContainer.
        val container = activity.findViewById<ViewGroup>(R.id.adContainer)
        if (!posseConfigHolder.getBoolean(GAM_AD_ENABLED)) {
            Log.debug("[Ads] banner disabled")
            container.visibility = View.GONE
            return
        }
        // Runs on every request, so test device ids changed in config apply to the next load.
        initialize(activity)
        val view = adView ?: AdManagerAdView(activity)
        view.adUnitId = posseConfigHolder.getString(GAM_AD_UNIT_ID)
        view.setAdSizes(parseAdSize(posseConfigHolder.getString(GAM_AD_SIZE)))
        view.adListener = callback
        // A view can have only one parent, so a reused banner is first detached from wherever it
        // sits, and the container is emptied of any older banner before taking this one; when it
        // is already there nothing moves.
        if (view.parent != container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.removeAllViews()
            container.addView(view)
        }
        Log.debug("[Ads] banner request ${view.adUnitId} ${view.adSizes}")
        view.loadAd(AdManagerAdRequest.Builder().build())
    }

    /** With gam_interstitial_ad_enabled, loads the interstitial. */
    fun loadInterstitialAd(context: Context) {
        // Off means the SDK is not initialized here at all.
        if (!posseConfigHolder.getBoolean(GAM_INTERSTITIAL_AD_ENABLED)) return
        initialize(context)
        val unitId = posseConfigHolder.getString(GAM_INTERSTITIAL_AD_UNIT_ID)
        AdManagerInterstitialAd.load(context, unitId, AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    Log.debug("[Ads] interstitial loaded $unitId")
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.debug("[Ads] interstitial failed $unitId: $error")
                }
            })
    }

    /**
     * Initializes the SDK with the application context so no activity is held, then applies the
     * test device list to all later requests.
     */
    private fun initialize(context: Context) {
        MobileAds.initialize(context.applicationContext)
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(posseConfigHolder.getListOfStrings(GAM_TEST_DEVICE_IDS)).build()
        )
    }

    /** gam_ad_size is "<width>x<height>" in dp; anything else gives the standard banner. */
    private fun parseAdSize(size: String): AdSize {
        // Worked: "320X50" lowercases to "320x50", splits into 320 and 50 and gives a 320x50 size;
        // "fluid" or "300x250x1" leaves a count other than two and falls back to BANNER.
        val parts = size.lowercase().split("x").mapNotNull { it.trim().toIntOrNull() }
        return if (parts.size == 2) AdSize(parts[0], parts[1]) else AdSize.BANNER
    }
}
