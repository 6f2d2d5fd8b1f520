package com.dallaza.firstapp.posseCommon.domain.versions

import javax.inject.Qualifier

/** The app's version name. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VersionName
