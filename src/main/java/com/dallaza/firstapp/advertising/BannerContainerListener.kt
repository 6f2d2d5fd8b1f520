/*
 * Ties a banner container's visibility to the ad's load result: until either callback fires, the
 * container keeps whatever visibility it already had, and every failure also writes a debug log.
 */
package com.dallaza.firstapp.advertising

import android.view.View
import com.dallaza.firstapp.posseCommon.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Shows the banner's container when the ad loads and hides it when the load fails. */
open class BannerContainerListener(private val container: View) : AdListener() {
    override fun onAdLoaded() {
        container.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.debug("[Ads] banner failed: $error")
        container.visibility = View.GONE
    }
}
