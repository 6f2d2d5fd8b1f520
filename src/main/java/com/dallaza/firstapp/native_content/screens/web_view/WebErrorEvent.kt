/*
 * Carries a web load error's text and code; toReason reads only the text.
 */
package com.dallaza.firstapp.native_content.screens.web_view

data class WebErrorEvent(val description: String, val errorCode: Int)
