package com.dallaza.firstapp.native_content.screens.web_view

/** The id is the gallery or article id; the action is the intent action of a StartIntent link. */
data class WebLinkEvent(val url: String, val type: WebLinkType, val id: String? = null, val action: String? = null)
