/*
 * The base type for analytics events. Subclasses override getPayload to attach parameters.
 */
package com.dallaza.firstapp.widgets.widgetCommon.data.analytics

/** A Firebase Analytics event; a null payload logs it with no parameters. */
open class AnalyticsEvent(val name: String) {
    open fun getPayload(): Array<Pair<String, Any?>>? = null
}
