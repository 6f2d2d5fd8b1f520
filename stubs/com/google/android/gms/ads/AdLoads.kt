// Stand-in for the Google Mobile Ads SDK's public API (play-services-ads-api is not served by the registry).
// An ad service is not rebuilt: a request never fills; it fails with NO_FILL through the caller's listener.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

open class AdRequest {
    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

/**
 * The SDK's AdListener also has click, open, close and impression callbacks; this one has only
 * these two.
 */
abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdLoaded() {}
}

class AdSize(val width: Int, val height: Int) {
    override fun toString() = "${width}x$height"

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

/** Reports the unfilled request on the main thread, as the SDK calls its listeners. */
internal fun failUnfilled(report: (LoadAdError) -> Unit) {
    val error = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad service in this build", "com.google.android.gms.ads")
    Handler(Looper.getMainLooper()).post { report(error) }
}
