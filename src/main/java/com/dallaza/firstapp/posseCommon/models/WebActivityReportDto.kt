package com.dallaza.firstapp.posseCommon.models

/** A URL the web content loaded, for the activity report. */
data class WebActivityReportDto(val url: String)
