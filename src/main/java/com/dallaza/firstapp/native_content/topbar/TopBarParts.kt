/*
 * Provides top bar building blocks: route aliases, back, settings and interests icon buttons, a
 * one-line ellipsized title, and the home button description. Every icon goes through one private
 * helper, so all of them share NAV_ICON_HEIGHT and the palette's icon tint.
 */
package com.dallaza.firstapp.native_content.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.fragment.app.FragmentManager
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.NavRoutes
import com.dallaza.firstapp.native_content.Typography
import com.dallaza.firstapp.views.SecretPage

/** The top bar's destinations, the NavRoutes routes under the names the bar uses. */
object NavRoute {
    /**
     * These constants alias NavRoutes, so either name reaches the same destination.
     */
    object Tab {
        const val INTERESTS = NavRoutes.TAB_ROUTE_INTERESTS
        const val SETTINGS = NavRoutes.NAV_ROUTE_SETTINGS
    }
}

/** A tap on the settings title counts towards opening the secret page (it shows over the activity's fragments). */
@Suppress("UNUSED_PARAMETER")
fun secretPageRequest(secretPage: SecretPage, manager: FragmentManager) = secretPage.onClick()

/**
 * The back arrow with its accessibility description, built by the shared icon helper.
 */
@Composable
internal fun backNavigationIcon(onBackClicked: () -> Unit) =
    barIcon(R.drawable.ic_back_arrow, stringResource(R.string.back_button_description), onBackClicked)

/** Shows the settings action first, then the interests one. */
@Composable
internal fun defaultTopAppBarActions(onSettingsClicked: () -> Unit, onInterestsClicked: () -> Unit) {
    barIcon(R.drawable.ic_top_bar_settings, stringResource(R.string.nav_settings), onSettingsClicked)
    barIcon(R.drawable.ic_top_bar_interests, stringResource(R.string.interests_title), onInterestsClicked)
}

/** The given title, else the app's name. */
@Composable
internal fun homeNavigationTitle(title: String?) = Text(
    text = title ?: stringResource(R.string.app_name),
    color = LocalCustomColorsPalette.current.text.surfacePrimary,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = Typography.headline_M
)

/**
 * Read from resources, so it follows the device language.
 */
@Composable
internal fun homeButtonContentDescription(): String = stringResource(R.string.home_button_description)

/**
 * IconButton supplies the click handling and the touch target around the image.
 */
@Composable
private fun barIcon(@DrawableRes icon: Int, description: String, onClick: () -> Unit) = IconButton(onClick = onClick) {
    // The tint filter replaces the drawable's own colours, so icons switch with the light or dark
    // palette; contentDescription is what accessibility reads.
    Image(
        painter = painterResource(icon),
        contentDescription = description,
        modifier = Modifier.size(NAV_ICON_HEIGHT),
        colorFilter = ColorFilter.tint(LocalCustomColorsPalette.current.icon.surfacePrimary)
    )
}
