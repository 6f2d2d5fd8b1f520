/*
 * Implements BarConfigProvider by checking the URL against the app's configured sites.
 */
package com.dallaza.firstapp.utils

import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import javax.inject.Inject

/** The app's own sites keep the regular top bar and the bottom bar; other sites get a back bar alone. */
class BarConfigProviderImpl @Inject constructor(private val posseConfigHolder: PosseConfigHolder) : BarConfigProvider {
    override fun getTopBarAndBottomBarByUrl(url: String): Pair<TopBarMode, Boolean>? = when {
        // This case must come first: a blank URL returns null before isDTSite is consulted, so
        // callers must handle null.
        url.isBlank() -> null
        posseConfigHolder.isDTSite(url) -> Pair(TopBarMode.REGULAR, true)
        else -> Pair(TopBarMode.BACK, false)
    }
}
