package com.dallaza.firstapp.native_content.bottom_bar

import com.dallaza.firstapp.native_content.NativeContentTemplate
import java.util.Locale

/**
 * One bottom bar tab. Its icon is a bundled drawable name or an image URL; its labels are by language
 * code; its url is the page a WEB_PAGE tab shows.
 */
data class NavigationItem(
    val route: String,
    val icon: String,
    val labels: Map<String, String>,
    val url: String,
    val template: NativeContentTemplate,
    val children: List<NavigationItem>,
) {
    /** The label in the device language, else the English one, else the route. */
    val name: String
        get() = labels[Locale.getDefault().language] ?: labels["en"] ?: route
}
