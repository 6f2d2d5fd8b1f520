package com.dallaza.firstapp.posseCommon.domain.versions

import javax.inject.Qualifier

/** The distribution partner of the app's flavor. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DistroPartner
