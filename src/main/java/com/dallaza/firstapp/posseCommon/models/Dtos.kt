package com.dallaza.firstapp.posseCommon.models

/** An app the discover bar runs standalone in. */
data class DiscoverBarEntryDto(val packageName: String, val versionCode: Int)

/** A JSON list of sites: {"sites": [...]}. */
data class StringListDto(val sites: List<String>)

/** A URL the web content loaded, for the activity report. */
data class WebActivityReportDto(val url: String)
