/*
 * Registers a one-off permission request on the activity's result registry and launches it for
 * coarse location.
 */
package com.dallaza.firstapp.fragment.settings.locationPage

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Asks for the location permission, then calls onDone whatever the answer. */
fun Fragment.requestLocationPermission(onDone: () -> Unit) {
    var launcher: ActivityResultLauncher<String>? = null
    // Registered on the activity's registry rather than the fragment's, so it can be registered at
    // any time. launcher is declared first so that the callback can unregister it after the single
    // result.
    launcher = requireActivity().activityResultRegistry.register("location_permission", ActivityResultContracts.RequestPermission()) {
        launcher?.unregister()
        onDone()
    }
    launcher.launch(ACCESS_COARSE_LOCATION)
}
