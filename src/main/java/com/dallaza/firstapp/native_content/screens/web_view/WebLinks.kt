/*
 * Maps web screen events to app actions. An error description picks the Reason the error screen
 * shows. A classified link starts another activity, opens the interests tab, or becomes the
 * route's current url.
 */
package com.dallaza.firstapp.native_content.screens.web_view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import com.dallaza.firstapp.native_content.NativeContentActivityViewModel
import com.dallaza.firstapp.native_content.NavRoutes
import com.dallaza.firstapp.posseCommon.Log
import com.welsavel.softbox.common.Reason

/** The error screen's reason for a main-frame error that the web screen reports. */
fun WebErrorEvent.toReason(): Reason = when {
    // Matched by substring of the description, not by errorCode; any other text gives
    // UnknownServiceException.
    description.contains("ERR_INTERNET_DISCONNECTED") -> Reason.NoConnectivity
    description.contains("ERR_TIMED_OUT") || description.contains("ERR_CONNECTION_ABORTED") -> Reason.NetworkTimeout
    else -> Reason.UnknownServiceException
}

/**
 * Acts on a link of the web screen at route: another app opens what the web view does not load,
 * interests open their tab, and every page that loads in place sets the route's url (and so its bars).
 */
fun routeWebLink(
    context: Context,
    navController: NavController,
    viewModel: NativeContentActivityViewModel,
    route: String,
    link: WebLinkEvent,
) {
    when (link.type) {
        WebLinkType.StartIntent -> try {
            val intent = if (link.url.startsWith("intent://")) Intent.parseUri(link.url, Intent.URI_INTENT_SCHEME)
                else Intent(link.action ?: Intent.ACTION_VIEW, Uri.parse(link.url))
            // NEW_TASK lets a context that is not an Activity start the activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // A malformed intent URI or a missing target app is only logged, and the page stays as
            // it is.
            Log.warn("[WV] no activity for ${link.url}")
        }
        WebLinkType.Interests -> navController.navigate(NavRoutes.TAB_ROUTE_INTERESTS)
        else -> viewModel.setCurrentUrl(route, link.url)
    }
}
