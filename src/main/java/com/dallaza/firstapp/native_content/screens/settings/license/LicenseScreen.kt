/*
 * Renders the license settings page: a title, header text, two links and a footer in one
 * scrollable column. LicenseScreen turns the view model, navigation controller and fragment
 * manager into two plain callbacks. LicenseScreenContent then draws the page from those callbacks
 * alone, so the layout holds no reference to the view model. A tap on the first link opens a
 * license-list dialog through the fragment manager, and a tap on the second navigates to the
 * additional licenses route.
 */
package com.dallaza.firstapp.native_content.screens.settings.license

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.SPACING
import com.dallaza.firstapp.native_content.SPACING_HALF
import com.dallaza.firstapp.native_content.SPACING_REGULAR
import com.dallaza.firstapp.native_content.Typography
import com.dallaza.firstapp.native_content.base.GenericSpacer
import com.dallaza.firstapp.native_content.screens.settings.SettingsLink

@Composable
fun LicenseScreen(
    model: LicenseViewModel,
    navController: NavController,
    supportFragmentManager: FragmentManager?
) {
    // Read here during composition because a CompositionLocal cannot be read inside the click
    // lambdas, which run later outside composition.
    val context = LocalContext.current

    LicenseScreenContent(
        onAllLicensesClicked = {
            model.onAllLicensesClicked(context, supportFragmentManager)
        },
        onAdditionalLicensesClicked = {
            model.onAdditionalLicenseViewClicked(navController)
        }
    )
}

@Composable
fun LicenseScreenContent(
    onAllLicensesClicked: () -> Unit,
    onAdditionalLicensesClicked: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // verticalScroll comes before padding, so the padding scrolls with the content; the column
        // uses fillMaxWidth rather than fillMaxSize because the scroll lets its height grow past
        // the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(SPACING)
        ) {
            Text(
                text = stringResource(id = R.string.license_screen_notice_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = SPACING_HALF),
                style = Typography.headline_M
            )
            Text(
                text = stringResource(id = R.string.license_screen_header),
                modifier = Modifier
                    .fillMaxWidth(),
                style = Typography.paragraph_M
            )

            GenericSpacer()

            // Each link wraps its callback in a fresh lambda, and the order of these calls sets
            // the on-screen order, with all licenses above the additional information.
            SettingsLink(
                label = R.string.all_license_list_view_text,
                onClick = { onAllLicensesClicked() }
            )
            SettingsLink(
                label = R.string.additional_license_info,
                onClick = { onAdditionalLicensesClicked() }
            )

            Text(
                text = stringResource(id = R.string.license_screen_footer),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SPACING_REGULAR),
                style = Typography.paragraph_M
            )
        }
    }
}
