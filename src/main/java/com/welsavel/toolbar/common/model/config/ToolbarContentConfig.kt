/*
 * Holds whether the content ticker is on; the service refreshes content only when it is.
 */
package com.welsavel.toolbar.common.model.config

data class ToolbarContentConfig(val isTickerEnabled: Boolean)
