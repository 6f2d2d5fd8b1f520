package com.dallaza.firstapp.native_content.screens.web_view

/** How WebScreenEventClient classifies a navigation in a web screen. */
enum class WebLinkType { PageLoad, StartIntent, Interests, Gallery, Article, Internal, OffSite }
