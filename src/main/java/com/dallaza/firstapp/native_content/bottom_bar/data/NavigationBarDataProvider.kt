/*
 * Parses the bottom bar tabs from a remote config JSON string with Gson, anew on every getItems
 * call, with nothing cached between calls.
 */
package com.dallaza.firstapp.native_content.bottom_bar.data

import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.google.gson.Gson
import javax.inject.Inject

/** The bottom bar tabs, a JSON array of NavigationItem in the config. */
class NavigationBarDataProvider @Inject constructor(
    private val posseConfigHolder: PosseConfigHolder,
    private val gson: Gson,
) {

    fun getItems(): List<NavigationItem> = try {
        // A null parse result becomes an empty list, as does any exception caught below, so
        // callers always get a list and broken or missing config simply means no tabs.
        gson.fromJson(posseConfigHolder.getString(NAVIGATION_BAR_ITEMS), Array<NavigationItem>::class.java)
            ?.toList().orEmpty()
    } catch (e: Exception) {
        Log.error("[NavigationBarDataProvider] broken $NAVIGATION_BAR_ITEMS", e)
        emptyList()
    }

    companion object {
        const val NAVIGATION_BAR_ITEMS = "navigation_bar_items"
    }
}
