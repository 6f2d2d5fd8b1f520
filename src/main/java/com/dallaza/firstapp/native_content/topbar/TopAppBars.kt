/*
 * Chooses and draws the app's top bar for whichever screen is showing. AppTopBar collects the
 * navigation back stack and works out a title from the current route and its arguments. It then
 * reads the view model's topBarMode and hands that title, the scroll behavior and the click
 * lambdas to one of three bar composables, or draws nothing. The back and home bars keep the same
 * palette container colour when scrolled, while the default bar shows the partner logo with
 * settings and interests actions.
 */
package com.dallaza.firstapp.native_content.topbar

import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.LocalCustomColorsPalette
import com.dallaza.firstapp.native_content.NativeContentActivityViewModel
import com.dallaza.firstapp.native_content.Typography
import com.dallaza.firstapp.native_content.base.noIndicationClickable
import com.dallaza.firstapp.utils.TopBarMode
import com.dallaza.firstapp.views.SecretPage
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Fixes the partner logo's height in DefaultTopAppBar; the image's width follows from the
 * drawable's aspect ratio.
 */
val LOGO_HEIGHT: Dp = 32.dp

/**
 * NAV_ICON_HEIGHT is an alias, so changing LOGO_HEIGHT also resizes the square home arrow icon.
 */
val NAV_ICON_HEIGHT: Dp = LOGO_HEIGHT

@Composable
fun AppTopBar(
    navController: NavHostController,
    nativeContentActivityViewModel: NativeContentActivityViewModel,
    onBackPressedDispatcher: OnBackPressedDispatcher,
    behavior: TopAppBarScrollBehavior,
    secretPage: SecretPage,
    manager: FragmentManager,
    darkMode: MutableState<Boolean>,
    homeButtonClickHandler: () -> Unit
) {
    // Collecting this flow recomposes the bar on every navigation and supplies the route
    // arguments; until the first emission it is null, so argument-based titles fall back to "".
    val backStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    // The route comes from currentDestination rather than backStackEntry, but it is re-read
    // whenever the collection above triggers recomposition.
    val currentRoute = navController.currentDestination?.route
    // String resources are resolved here in composable scope because stringResource cannot be
    // called inside the non-composable remember lambda below.
    val settingsTitle = stringResource(id = R.string.nav_settings)
    val licensesTitle = stringResource(id = R.string.settings_license_link_text)
    val additionalLicensesTitle =
        stringResource(id = R.string.settings_additional_licenses)
    val topicsTabTitle = stringResource(id = R.string.interests_title)
    val customizeAppTitle = stringResource(id = R.string.customize)

    // Recomputed only when the route or its arguments change. For example, route
    // "child_pages/{page_url}/{category_name}" with category_name "News" gives "News"; a missing
    // argument or an unlisted route gives "".
    val title = remember(currentRoute, backStackEntry?.arguments) {
        when (currentRoute) {
            "tab_interests" -> topicsTabTitle
            "webview-settings-child_pages/{webview_url}/{webview_label}" -> backStackEntry?.arguments?.getString(
                "webview_label"
            ) ?: ""

            "nav_settings" -> settingsTitle
            "nav_settings_licenses" -> licensesTitle
            "nav_settings_add_licenses" -> additionalLicensesTitle
            "additional-license/{license-header}/{license-text}" -> {
                // The header arrives URL-encoded in the route and is decoded as UTF-8, so
                // "Apache+License%202.0" becomes "Apache License 2.0"; a missing argument decodes
                // to "".
                URLDecoder.decode(
                    backStackEntry?.arguments?.getString("license-header") ?: "",
                    StandardCharsets.UTF_8.toString()
                )
            }

            "nav_settings_customize" -> customizeAppTitle
            "child_pages/{page_url}/{category_name}" -> backStackEntry?.arguments?.getString("category_name")
                ?: ""

            else -> ""
        }
    }

    // With no initial value, this stays null until the LiveData emits, and the null branch below
    // then draws no bar.
    val topBarMode = nativeContentActivityViewModel.topBarMode.observeAsState().value

    // Back clicks go through the dispatcher so they run the same registered callbacks as a system
    // back press.
    val onBackClicked = { onBackPressedDispatcher.onBackPressed() }
    val secretPageRequestHandler = { secretPageRequest(secretPage, manager) }
    val onInterestsClicked = { navController.navigate(NavRoute.Tab.INTERESTS) }
    val onSettingsClicked = { navController.navigate(NavRoute.Tab.SETTINGS) }

    // The enum is nullable, so null needs its own branch; NONE and null both leave the top bar
    // area empty.
    when (topBarMode) {
        TopBarMode.BACK_WITH_SECRET_PAGE -> {
            // Only this mode passes the secret-page handler, which is what makes the title
            // clickable.
            BackNavigationTopAppBar(behavior, title, onBackClicked, secretPageRequestHandler)
        }
        TopBarMode.BACK -> {
            BackNavigationTopAppBar(behavior, title, onBackClicked)
        }
        TopBarMode.HOME -> {
            // No title is passed, so homeNavigationTitle receives null.
            HomeNavigationTopAppBar(behavior, onHomeIconClicked = homeButtonClickHandler)
        }
        TopBarMode.REGULAR -> {
            // Reading darkMode.value here recomposes the bar and swaps the logo whenever the theme
            // state is toggled.
            val partnerLogo = if (darkMode.value) R.drawable.partner_logo_dark
                              else R.drawable.partner_logo_light

            // partnerLogo is never null on this path, so DefaultTopAppBar always shows the image,
            // with the app name used as its content description.
            DefaultTopAppBar(
                partnerLogo,
                stringResource(id = R.string.app_name),
                behavior,
                onInterestsClicked,
                onSettingsClicked
            )
        }
        TopBarMode.NONE -> {
            // do nothing
        }
        null -> {
            // do nothing
        }
    }

}

/**
 * Uses the same palette colour for both container states so the bar keeps one colour while content
 * scrolls under it. The title is a single line with an ellipsis, and it is wrapped in a clickable
 * Box only when onSecretPageRequested is non-null.
 */
@Composable
internal fun BackNavigationTopAppBar(
    behavior: TopAppBarScrollBehavior,
    title: String,
    onBackClicked: () -> Unit,
    onSecretPageRequested: (() -> Unit)? = null
) {
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = LocalCustomColorsPalette.current.barColors.topAppBarContainer,
        scrolledContainerColor = LocalCustomColorsPalette.current.barColors.topAppBarContainer,
    )
    TopAppBar(
        title = {
                val titleModifier = onSecretPageRequested?.let { onClick -> noIndicationClickable { onClick() } } ?: Modifier

                Box(
                    modifier = titleModifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = title,
                        color = LocalCustomColorsPalette.current.text.surfacePrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Typography.headline_M
                    )
                }
        },
        navigationIcon = { backNavigationIcon(onBackClicked) },
        colors = topAppBarColors,
        scrollBehavior = behavior
    )
}

/**
 * A null partnerLogo falls back to a text title in headline_L, using the same string that
 * otherwise serves as the logo's content description. Only the scrolled colour is overridden here,
 * so the unscrolled container keeps the TopAppBarDefaults colour.
 */
@Composable
internal fun DefaultTopAppBar(
    @DrawableRes partnerLogo: Int?,
    textOrContentDescription: String,
    behavior: TopAppBarScrollBehavior,
    onInterestsClicked: () -> Unit,
    onSettingsClicked: () -> Unit
) {
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        scrolledContainerColor = MaterialTheme.colorScheme.surface,
    )
    TopAppBar(
        title = {
            partnerLogo?.let {
                Row {
                    Image(
                        painter = painterResource(it),
                        contentDescription = textOrContentDescription,
                        modifier = Modifier.height(LOGO_HEIGHT)
                    )
                }
            } ?: run {
                Text(
                    text = textOrContentDescription,
                    color = LocalCustomColorsPalette.current.text.surfacePrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Typography.headline_L
                )
            }
        },
        actions = { defaultTopAppBarActions(onSettingsClicked, onInterestsClicked) },
        colors = topAppBarColors,
        scrollBehavior = behavior
    )
}

/**
 * Draws the back-arrow drawable as the navigation icon, tinted with the palette icon colour and
 * sized NAV_ICON_HEIGHT square, and clicking it calls onHomeIconClicked. Container colours match
 * BackNavigationTopAppBar, and title defaults to null.
 */
@Composable
internal fun HomeNavigationTopAppBar(
    behavior: TopAppBarScrollBehavior,
    title: String? = null,
    onHomeIconClicked: () -> Unit
) {
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = LocalCustomColorsPalette.current.barColors.topAppBarContainer,
        scrolledContainerColor = LocalCustomColorsPalette.current.barColors.topAppBarContainer,
    )
    TopAppBar(
        title = { homeNavigationTitle(title) },
        navigationIcon = {
            IconButton(
                onClick = { onHomeIconClicked() }
            ) {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_back_arrow),
                        modifier = Modifier.size(NAV_ICON_HEIGHT),
                        contentDescription = homeButtonContentDescription(),
                        colorFilter = ColorFilter.tint(color = LocalCustomColorsPalette.current.icon.surfacePrimary)
                    )
                }
            }
        },
        colors = topAppBarColors,
        scrollBehavior = behavior
    )
}
