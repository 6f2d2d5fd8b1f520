package com.dallaza.firstapp.widgets.data

/** Wraps a settings config parse failure so crash reports group it on its own. */
class BrokenSettingsConfigException(cause: Throwable) : Exception(cause)
