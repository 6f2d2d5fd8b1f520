/*
 * Forwards each analytics event to Firebase under its name, with the payload pairs packed into a
 * Bundle.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsManagerImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
) : AnalyticsManager {

    override fun fireEvent(event: AnalyticsEvent) {
        // When getPayload returns null, the bundle is null and the event is logged without
        // parameters.
        val bundle = event.getPayload()?.let { bundleOf(*it) }
        firebaseAnalytics.logEvent(event.name, bundle)
    }
}
