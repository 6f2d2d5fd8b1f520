package com.dallaza.firstapp.widgets.data

/** Wraps a marquee config parse failure so crash reports group it on its own. */
class BrokenMarqueeConfigException(cause: Throwable) : Exception(cause)
