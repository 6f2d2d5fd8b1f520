package com.dallaza.firstapp.widgets.data

/** Wraps a widget apps config parse failure so crash reports group it on its own. */
class BrokenWidgetAppsConfigException(cause: Throwable) : Exception(cause)
