/*
 * An alert dialog that lists the open_source_licenses string array. The items have no click
 * listener, and OK only closes the dialog.
 */
package com.dallaza.firstapp.fragment.settings.aboutPage

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dallaza.firstapp.R

/** The licenses of the software the app uses. */
class AboutUsLicenseDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.licenses)
            .setItems(R.array.open_source_licenses, null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
