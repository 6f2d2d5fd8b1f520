/*
 * Builds a debug dialog that sends a typed URL to the installed Ignite component as delivered
 * content. With no component it shows a toast and returns. Otherwise OK is a
 * SecretPageDialogClickListener with classId 0, which gives the component and this data map to
 * FsdDeliveryUtils.
 */
package com.dallaza.firstapp.fragment.settings

import android.content.Context
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.dallaza.firstapp.fsd.FsdDeliveryUtils
import com.dallaza.firstapp.widgets.data.InstalledAppsManager
import javax.inject.Inject

/** The secret page's Ignite FSD test: hands a typed URL to the installed Ignite receiver as FSD content. */
class IgniteFsdTestUtils @Inject constructor(
    private val fsdDeliveryUtils: FsdDeliveryUtils,
    private val installedAppsManager: InstalledAppsManager,
) {
    fun showIgniteFsdDialog(context: Context) {
        val component = installedAppsManager.getInstalledIgniteComponentToUse()
            ?: return Toast.makeText(context, "No Ignite receiver installed.", Toast.LENGTH_SHORT).show()
        val data = hashMapOf<String, String?>("mid" to "ignite_test")
        // The map is updated on every text change, so OK sends the latest text under url. If
        // nothing was typed, the map holds only mid.
        val url = EditText(context).apply { id = android.R.id.edit; hint = "URL"; doAfterTextChanged { data["url"] = it.toString() } }
        AlertDialog.Builder(context)
            .setTitle("Ignite FSD: " + component.flattenToShortString())
            .setView(url)
            .setPositiveButton(android.R.string.ok, SecretPageDialogClickListener(fsdDeliveryUtils, component, data, 0))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
