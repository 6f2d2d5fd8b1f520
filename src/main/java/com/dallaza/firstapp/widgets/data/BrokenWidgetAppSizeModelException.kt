package com.dallaza.firstapp.widgets.data

/** Wraps a widget app size model parse failure so crash reports group it on its own. */
class BrokenWidgetAppSizeModelException(cause: Throwable) : Exception(cause)
