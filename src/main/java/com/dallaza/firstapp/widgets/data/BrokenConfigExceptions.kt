package com.dallaza.firstapp.widgets.data

/* Each wraps one config's parse failure so crash reports group it on its own. */
class BrokenSettingsConfigException(cause: Throwable) : Exception(cause)

class BrokenMarqueeConfigException(cause: Throwable) : Exception(cause)

class BrokenWidgetAppSizeModelException(cause: Throwable) : Exception(cause)

class BrokenWidgetAppsConfigException(cause: Throwable) : Exception(cause)
