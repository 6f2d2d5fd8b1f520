/*
 * Turns Unity Ads show callbacks for one ad instance into events on the host's streams. A click
 * sends true on the click stream, and a show start sends a success display result. A show failure
 * sends a DisplayResult error mapped from the Unity error. A completion passes its state to the
 * callback b and then calls e on a.
 */
package com.fyber.fairbid

import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class o00(
    val a: p00,
    val b: (UnityAds.UnityAdsShowCompletionState) -> Unit
) : IUnityAdsShowListener {

    override fun onUnityAdsShowClick(placementId: String) {
        Logger.debug("${a.d()} - onClick() for instance id: ${a.e} triggered")
        a.a.clickEventStream.sendEvent(true)
    }

    /**
     * placementId is used only in the log message. Only the completion state is forwarded.
     */
    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        Logger.debug(
            "UnityAdsFullscreenAdShowListener - ad for \"$placementId\" " +
                "was closed with state \"${state.name}\""
        )
        // b gets the completion state before a.e() is called.
        b(state)
        a.e()
    }

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        message: String
    ) {
        Logger.debug("${a.d()} - onShowError() triggered for instance id: ${a.e} with message \"$message\"")
        val displayEventStream = a.a.displayEventStream
        // Maps each UnityAdsShowError to a DisplayResult.ErrorType. For example, NOT_INITIALIZED
        // and NOT_READY both become NOT_READY, and NO_CONNECTION becomes REQUEST_ERROR. Because
        // this when is an expression, it must cover every enum value.
        val e = when (error) {
            UnityAds.UnityAdsShowError.NOT_INITIALIZED,
            UnityAds.UnityAdsShowError.NOT_READY -> {
                DisplayResult.Error(DisplayResult.ErrorType.NOT_READY, message, null)
            }

            UnityAds.UnityAdsShowError.NO_CONNECTION -> {
                DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR, message, null)
            }

            UnityAds.UnityAdsShowError.ALREADY_SHOWING -> {
                DisplayResult.Error(DisplayResult.ErrorType.AD_REUSED, message, null)
            }

            UnityAds.UnityAdsShowError.INVALID_ARGUMENT,
            UnityAds.UnityAdsShowError.VIDEO_PLAYER_ERROR,
            UnityAds.UnityAdsShowError.INTERNAL_ERROR -> {
                DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, message, null)
            }

            UnityAds.UnityAdsShowError.TIMEOUT -> {
                DisplayResult.Error(DisplayResult.ErrorType.TIMEOUT, message, null)
            }
        }
        // The Unity message becomes the error text, with no cause attached.
        displayEventStream.sendEvent(DisplayResult(e))
    }

    override fun onUnityAdsShowStart(placementId: String) {
        Logger.debug("${a.d()} - onImpression() triggered for instance id: ${a.e}")
        // Show start is reported as the successful display, with no separate completion check.
        a.a.displayEventStream.sendEvent(DisplayResult.SUCCESS)
    }
}
