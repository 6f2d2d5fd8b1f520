package com.dallaza.firstapp.utils

import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import javax.inject.Inject

/** The top bar a native content screen shows. */
enum class TopBarMode { NONE, HOME, REGULAR, BACK, BACK_WITH_SECRET_PAGE }

interface BarConfigProvider {
    /** The top bar and whether the bottom bar shows for a web page; null for a blank URL. */
    fun getTopBarAndBottomBarByUrl(url: String): Pair<TopBarMode, Boolean>?
}

/** The app's own sites keep the regular top bar and the bottom bar; other sites get a back bar alone. */
class BarConfigProviderImpl @Inject constructor(private val posseConfigHolder: PosseConfigHolder) : BarConfigProvider {
    override fun getTopBarAndBottomBarByUrl(url: String): Pair<TopBarMode, Boolean>? = when {
        url.isBlank() -> null
        posseConfigHolder.isDTSite(url) -> Pair(TopBarMode.REGULAR, true)
        else -> Pair(TopBarMode.BACK, false)
    }
}
