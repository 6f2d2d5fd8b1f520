/*
 * Implements CctColorProvider, resolving each color from a fixed resource through the passed
 * context with ContextCompat.
 */
package com.dallaza.firstapp

import android.content.Context
import androidx.core.content.ContextCompat
import com.dallaza.firstapp.posseCommon.CctColorProvider
import javax.inject.Inject

/**
 * Has an injectable no-argument constructor and keeps no state.
 */
class CctColorProviderImpl @Inject constructor() : CctColorProvider {
    override fun getToolbarColor(context: Context): Int = ContextCompat.getColor(context, R.color.cct_toolbar_color)
    override fun getNavigationBarColor(context: Context): Int = ContextCompat.getColor(context, R.color.cct_navigation_bar_color)
}
