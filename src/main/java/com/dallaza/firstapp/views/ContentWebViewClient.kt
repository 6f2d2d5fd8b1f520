/*
 * Adapts EventWebViewClient to a fragment by reading the host's intent through a lambda each time
 * it is needed, rather than capturing it once.
 */
package com.dallaza.firstapp.views

import android.content.Intent
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils

/** The content fragment's client: its events read the mid and retry type of the host activity's intent. */
class ContentWebViewClient(
    private val hostIntent: () -> Intent?,
    contentSource: String?,
    eventUtils: EventUtils,
    viewedPreferences: PossePreferences,
    device: CommonDevice,
    posseConfigHolder: PosseConfigHolder,
) : EventWebViewClient(contentSource, null, eventUtils, viewedPreferences, device, posseConfigHolder) {
    /**
     * Calling hostIntent on every read picks up an intent the activity receives later. It returns
     * whatever the lambda yields, null included.
     */
    override val intent: Intent? get() = hostIntent()
}
