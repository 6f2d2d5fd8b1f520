package com.dallaza.firstapp.utils

/**
 * Declares how a web page's URL picks the top bar mode and the bottom bar's visibility.
 */
interface BarConfigProvider {
    /** The top bar and whether the bottom bar shows for a web page; null for a blank URL. */
    fun getTopBarAndBottomBarByUrl(url: String): Pair<TopBarMode, Boolean>?
}
