package com.dallaza.firstapp.widgets.utils

/** Wraps a widget composition failure so crash reports group it on its own. */
class WidgetBrokenException(cause: Throwable) : Exception(cause)
