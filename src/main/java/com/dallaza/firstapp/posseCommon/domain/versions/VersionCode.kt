package com.dallaza.firstapp.posseCommon.domain.versions

import javax.inject.Qualifier

/** The app's version code. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VersionCode
