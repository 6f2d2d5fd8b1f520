package com.dallaza.firstapp.native_content.screens.web_view

/** id is the gallery or article id; action the intent action of a StartIntent link. */
data class WebLinkEvent(val url: String, val type: WebLinkType, val id: String? = null, val action: String? = null)
