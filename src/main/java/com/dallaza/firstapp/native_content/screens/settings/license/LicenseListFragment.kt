/*
 * Shows a titled AlertDialog that lists the entries of a string array resource, with an OK button.
 */
package com.dallaza.firstapp.native_content.screens.settings.license

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dallaza.firstapp.R

/** Lists the open-source libraries the app is built on, with their licenses. */
class LicenseListFragment : DialogFragment() {
    /**
     * OK has no listener, so it only closes the dialog; because this is a DialogFragment, the
     * dialog is rebuilt after a configuration change.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.all_license_list_view_text)
            .setItems(R.array.open_source_licenses, null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
