// Stand-in for the Google Mobile Ads SDK's Ad Manager API (play-services-ads-api is not served by the registry).
// An ad service is not rebuilt: the view stays empty and each load fails with NO_FILL through its listener.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.failUnfilled

class AdManagerAdRequest private constructor() : AdRequest() {
    class Builder {
        fun build() = AdManagerAdRequest()
    }
}

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var adSizes: List<AdSize> = emptyList()
        private set

    fun setAdSizes(vararg sizes: AdSize) {
        adSizes = sizes.toList()
    }

    /**
     * Unlike the SDK, which throws IllegalStateException when the ad sizes or ad unit ID are unset
     * at load time, nothing is checked here.
     */
    fun loadAd(request: AdManagerAdRequest) {
        failUnfilled { adListener?.onAdFailedToLoad(it) }
    }

    fun destroy() {
        adListener = null
    }
}

abstract class AdManagerInterstitialAd {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: AdManagerInterstitialAdLoadCallback) {
            failUnfilled { callback.onAdFailedToLoad(it) }
        }
    }
}

abstract class AdManagerInterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
