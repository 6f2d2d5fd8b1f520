/*
 * Holds an error screen's headline text and an optional detail text, which may be null.
 */
package com.dallaza.firstapp.native_content.screens.state.error

data class ErrorMessages(
    val headline: String,
    val detail: String?,
)
