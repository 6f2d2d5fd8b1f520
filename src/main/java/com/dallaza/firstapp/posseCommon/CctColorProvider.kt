package com.dallaza.firstapp.posseCommon

import android.content.Context

import androidx.annotation.ColorInt

/**
 * Returned colors may carry any alpha, because ChromeCustomTab forces them opaque.
 */
interface CctColorProvider {
    /**
     * Returns the color to be used for the toolbar.
     */
    @ColorInt
    fun getToolbarColor(context: Context): Int

    /**
     * Returns the color to be used for the bottom navigation bar.
     */
    @ColorInt
    fun getNavigationBarColor(context: Context): Int
}
