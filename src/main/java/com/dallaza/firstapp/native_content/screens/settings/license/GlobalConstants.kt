/*
 * Holds one string constant, a tag that names LicenseListFragment.
 */
package com.dallaza.firstapp.native_content.screens.settings.license

object GlobalConstants {
    const val LICENSE_TAG = "LicenseListFragment"
}
