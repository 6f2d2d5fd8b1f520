/*
 * Handles toolbar button clicks by opening either an Android intent or a web link with tracking
 * parameters. handleCategoryClick is the entry point: it tries to parse buttonLink as an intent
 * URI first and, only if that gives null, parses it as a plain Uri. Intent links go through the
 * private overload to the public handleIntentLink. That method starts the target app when some
 * activity can handle the intent, and otherwise opens a Play Store URI built from the same utm
 * values.
 */
package com.welsavel.toolbar.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager

import com.welsavel.toolbar.common.model.ButtonClickInfoModel
import com.welsavel.toolbar.common.model.PlayStoreUriBundle
import com.welsavel.toolbar.common.provider.PlayStoreUriProvider
import com.welsavel.toolbar.common.util.extension.appendWithCheck
import com.welsavel.toolbar.common.util.extension.checkForNullOrEmptyAndReport
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.Log

object ButtonClickUtils {
    fun handleIntentLink(
        intentLink: Intent?,
        utmSource: String?,
        utmMedium: String?,
        buttonNameEn: String?,
        context: Context
    ) {
        Log.debug(
            "handleIntentLink :: intentLink = $intentLink, utmSource = $utmSource, " +
                    "utmMedium = $utmMedium, buttonNameEn = $buttonNameEn "
        )
        // A null intentLink falls through with only the debug log written.
        intentLink?.let {
            if (IntentUtil.canHandleIntent(context, intentLink)) {
                Log.debug("handleIntentLink :: can handle intent link, opening corresponding app")
                // The assignment replaces any flags the intent already carried, leaving only
                // NEW_TASK. Starting an activity from a non-Activity context requires this flag.
                intentLink.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intentLink.putExtra("utm_source", utmSource)
                intentLink.putExtra("utm_medium", utmMedium)
                context.startActivity(intentLink)
            } else {
                Log.debug("handleIntentLink :: cannot handle intent link, redirecting to play store")
                // Inside with, playStoreUri is read from the provider, which is built from the utm
                // values, the button name and the unhandled intent.
                with(
                    PlayStoreUriProvider(
                        PlayStoreUriBundle(utmSource, utmMedium, buttonNameEn),
                        intentLink
                    )
                ) {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, playStoreUri).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                }
            }
        }

    }

    /**
     * Adapts a ButtonClickInfoModel to the public overload and passes iconDefaultLabel in the
     * buttonNameEn slot.
     */
    private fun handleIntentLink(
        intentLink: Intent?,
        buttonClickInfo: ButtonClickInfoModel,
        context: Context
    ) {
        handleIntentLink(
            intentLink,
            buttonClickInfo.utmSource,
            buttonClickInfo.utmMedium,
            buttonClickInfo.iconDefaultLabel,
            context
        )
    }

    /**
     * Copies the immutable Uri into a builder and runs the init block on it, so the caller's Uri
     * is left unchanged until build().
     */
    private fun Uri.uriBuilderUpon(init: Uri.Builder.() -> Unit): Uri.Builder =
        buildUpon().apply(init)

    fun handleCategoryClick(
        context: Context,
        buttonClickInfo: ButtonClickInfoModel,
        startComponentsUtil: StartComponentsUtil,
        launchSourceDataProvider: LaunchSourceDataProvider,
    ) {
        // The results of these checks are not used, so a missing MPID or session ID does not stop
        // the link from opening.
        checkForNullOrEmptyAndReport("MPID", buttonClickInfo.mpid)
        checkForNullOrEmptyAndReport("Session ID", buttonClickInfo.sessionId)
        // A non-null result means the link is an intent URI and goes to the else branch. Null
        // means it is treated as a web link.
        IntentUtil.parseIntentUri(buttonClickInfo.buttonLink).let { intentLink ->
            if (intentLink == null) {
                ConsistencyUtil.safelyPerformGenericOperation {
                    Uri.parse(buttonClickInfo.buttonLink)
                }.also {
                    // Logs the parsed link, or null, before the null check. When the result is
                    // null, nothing is opened.
                    Log.debug("handleCategoryClick :: link=$it")
                }?.let { link ->
                    val telephonyManager = context.getSystemService(
                        Context.TELEPHONY_SERVICE
                    ) as TelephonyManager
                    startComponentsUtil.openUri(
                        context,
                        launchSourceDataProvider,
                        buttonClickInfo.useTrustedWebActivity,
                        link.uriBuilderUpon {
                            appendWithCheck(
                                "utm_source",
                                buttonClickInfo.utmSource
                            )
                            appendWithCheck("mpid", buttonClickInfo.mpid)
                            appendWithCheck("sessionid", buttonClickInfo.sessionId)
                            appendWithCheck(
                                "utm_medium",
                                buttonClickInfo.utmMedium
                            )
                            appendWithCheck(
                                "fb_experiment",
                                buttonClickInfo.fbExperiment
                            )
                            appendWithCheck("fb_variant", buttonClickInfo.fbVariant)
                            appendWithCheck("app_version", buttonClickInfo.appVersion)
                            // Latitude and longitude are passed together as a single map rather
                            // than as two separate calls.
                            appendWithCheck(
                                mapOf(
                                    "lat" to buttonClickInfo.latStr,
                                    "lng" to buttonClickInfo.lngStr
                                )
                            )
                            // simOperator is the SIM's MCC+MNC, for example "310260", and it can
                            // be an empty string when there is no SIM.
                            appendWithCheck("mcc_mnc", telephonyManager.simOperator)
                            // A null useDarkMode is sent as "false", so this parameter always has
                            // a value. true becomes "true".
                            appendWithCheck(
                                "darkMode",
                                buttonClickInfo.useDarkMode?.toString() ?: "false"
                            )
                        }.build()
                    )
                }
            } else {
                handleIntentLink(intentLink, buttonClickInfo, context)
            }
        }
    }


}
