package com.dallaza.firstapp.posseCommon.domain.versions

import javax.inject.Qualifier

/** The utm_source the app reports. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UtmSource

/** The app's version name. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VersionName

/** The app's version code. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VersionCode

/** The distribution partner of the app's flavor. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DistroPartner
