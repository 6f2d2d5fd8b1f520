package com.dallaza.firstapp.posseCommon.models

/** An app the discover bar runs standalone in. */
data class DiscoverBarEntryDto(val packageName: String, val versionCode: Int)
