/*
 * Wraps a failure to parse the widget badge config, for Crashlytics reporting.
 */
package com.dallaza.firstapp.widgets.data

class BrokenWidgetBadgeConfigException(cause: Throwable) : Exception(cause)
