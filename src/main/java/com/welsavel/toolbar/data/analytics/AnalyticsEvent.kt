/*
 * One analytics event: a name plus string parameters, where null values are allowed.
 */
package com.welsavel.toolbar.data.analytics

data class AnalyticsEvent(val name: String, val params: Map<String, String?>)
