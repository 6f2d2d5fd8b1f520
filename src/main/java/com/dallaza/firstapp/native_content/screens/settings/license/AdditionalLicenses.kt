/*
 * Shows one settings link per extra license on a full-size surface; a tap hands the name and text
 * resources to LicenseViewModel, which does the navigation.
 */
package com.dallaza.firstapp.native_content.screens.settings.license

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.dallaza.firstapp.R
import com.dallaza.firstapp.native_content.NavRoutes
import com.dallaza.firstapp.native_content.screens.settings.SettingsLink

/** The licenses of what the app ships beside its libraries, each opened in LicenseViewScreen. */
object AdditionalLicenses {
    /** Name and text string resources of each additional license. */
    private val licenses = listOf(R.string.dejavu_fonts_license_name to R.string.dejavu_fonts_license_text)

    fun route(): String = NavRoutes.NAV_ROUTE_SETTINGS_ADDITIONAL_LICENSES

    @Composable
    fun Screen(model: LicenseViewModel, navController: NavController) {
        // Read here because the click lambda is not composable and cannot read LocalContext
        // itself.
        val context = LocalContext.current
        Surface(modifier = Modifier.fillMaxSize()) {
            Column {
                // Each pair is name then text. The name also serves as the link label, so adding a
                // license needs only a new pair.
                licenses.forEach { (name, text) ->
                    SettingsLink(label = name) { model.navigateToLicense(context, navController, name, text) }
                }
            }
        }
    }
}
