package com.dallaza.firstapp.posseCommon.models

/** A JSON list of sites: {"sites": [...]}. */
data class StringListDto(val sites: List<String>)
