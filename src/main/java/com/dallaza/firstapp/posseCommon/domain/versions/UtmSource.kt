package com.dallaza.firstapp.posseCommon.domain.versions

import javax.inject.Qualifier

/** The utm_source the app reports. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UtmSource
