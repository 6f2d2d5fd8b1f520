package com.dallaza.firstapp.posseCommon.domain.utm

import com.dallaza.firstapp.posseCommon.domain.versions.UtmSource
import javax.inject.Inject

/** Hands on the app's utm_source. */
class UtmSourceProvider @Inject constructor(@UtmSource val utmSource: String)
