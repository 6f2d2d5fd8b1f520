/*
 * Turns a configured color string into an Android color int, giving null for null input or for
 * text that Color.parseColor rejects.
 */
package com.welsavel.toolbar.common.util

import android.graphics.Color
import com.dallaza.firstapp.posseCommon.Log

class StylingUtil {
    /** Parses "#RRGGBB" or "#AARRGGBB"; anything else is no color. */
    fun parseColor(color: String?): Int? = color?.let {
        try {
            Color.parseColor(it)
        } catch (e: IllegalArgumentException) {
            Log.warn("parseColor :: bad color $it")
            null
        }
    }
}
