/*
 * Holds the click handlers for the license settings page. They move to the additional licenses
 * route, open a license-list dialog, or navigate to a single license whose title and text are
 * embedded in the route. It keeps no mutable state between calls.
 */
package com.dallaza.firstapp.native_content.screens.settings.license

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.utils.AboutUsLinkBuilder
import com.dallaza.firstapp.utils.LinkUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject

@HiltViewModel
class LicenseViewModel
@Inject constructor(
    private val eventUtils: EventUtils,
    private val linkBuilder: AboutUsLinkBuilder,
    private val linkUtils: LinkUtils,
): ViewModel() {

    fun onAdditionalLicenseViewClicked(navController: NavController){
        navController.navigate(
            route = AdditionalLicenses.route()
        )
    }

    fun navigateToLicense(
        context: Context?,
        navController: NavController,
        licenseName: Int,
        licenseText: Int
    ) {
        // Both strings are form-encoded so that slashes and spaces cannot split the route's path
        // segments; for example "MIT License" becomes "MIT+License". The context must be non-null
        // here.
        val encodedLicenseNameTitle = URLEncoder.encode(
            context!!.getString(licenseName),
            StandardCharsets.UTF_8.toString()
        )
        val encodedLicenseContent = URLEncoder.encode(
            context.getString(licenseText),
            StandardCharsets.UTF_8.toString()
        )

        navController.navigate("additional-license/$encodedLicenseNameTitle/$encodedLicenseContent")
    }

    fun onAllLicensesClicked(context: Context?, supportFragmentManager: FragmentManager?) {
        val fragment = LicenseListFragment()
        // The fragment manager must be non-null, and the tag lets the shown dialog be found again
        // by that name.
        fragment.show(supportFragmentManager!!, GlobalConstants.LICENSE_TAG)

    }

    companion object
}
