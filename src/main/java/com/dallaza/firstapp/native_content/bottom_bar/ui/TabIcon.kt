/*
 * Draws one bottom-bar icon. It shows either a bundled drawable tinted with the palette's
 * iconColor or, when iconPair.first is -1, an image loaded by Coil from the icon string without
 * tint.
 */
package com.dallaza.firstapp.native_content.bottom_bar.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.dallaza.firstapp.native_content.BarColorsModel
import com.dallaza.firstapp.native_content.bottom_bar.NavigationItem

@Composable
internal fun TabIcon(
    iconPair: Pair<Int, String>,
    item: NavigationItem,
    iconModifier: Modifier,
    iconResource: Int,
    bottomBarColors: BarColorsModel,
) {
    when (iconPair.first) {
        -1 -> {
            AsyncImage(
                model = item.icon,
                contentDescription = item.name,
                modifier = iconModifier,
            )
        }

        else -> {
            // This branch paints from iconResource rather than iconPair.first; both hold the same
            // id whenever iconPair.first is not -1.
            Image(
                painter = painterResource(iconResource),
                contentDescription = item.name,
                modifier = iconModifier,
                colorFilter = ColorFilter.tint(bottomBarColors.iconColor),
            )
        }
    }
}
