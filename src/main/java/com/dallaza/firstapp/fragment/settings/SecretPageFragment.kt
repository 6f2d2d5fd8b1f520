/*
 * A full-screen debug dialog. It shows the package name, device.id, the version name and the FCM
 * token, each with a copy button. It lists every remote-config value with a key filter and opens
 * the test tools. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated returns early when it is missing. SecretPageDialogClickListener reads notifier,
 * notificationIdProvider and urlTemplateUtils from this fragment to post the test notification.
 * The Ignite test is handed to IgniteFsdTestUtils.
 */
package com.dallaza.firstapp.fragment.settings

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dallaza.firstapp.R
import com.dallaza.firstapp.databinding.DialogTestNotificationBinding
import com.dallaza.firstapp.databinding.FragmentSecretBinding
import com.dallaza.firstapp.notifications.NotificationIdProvider
import com.dallaza.firstapp.notifications.Notifier
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The debug page: the app's identifiers, the remote-config values and the test tools. */
@AndroidEntryPoint(DialogFragment::class)
class SecretPageFragment : Hilt_SecretPageFragment() {
    @Inject
    lateinit var device: CommonDevice

    @Inject
    lateinit var notifier: Notifier

    @Inject
    lateinit var notificationIdProvider: NotificationIdProvider

    @Inject
    lateinit var urlTemplateUtils: UrlTemplateUtils

    @Inject
    lateinit var igniteFsdTestUtils: IgniteFsdTestUtils

    /**
     * Cleared in onDestroyView, so the fragment keeps no views after they are destroyed.
     */
    private var binding: FragmentSecretBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogFragStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSecretBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every listener below captures this local value. Those lambdas therefore keep this view's
        // binding even after the field is cleared.
        val binding = binding ?: return
        val context = requireContext()
        binding.cancel.setOnClickListener { dismiss() }
        binding.packageName.text = context.packageName
        binding.uniqueId.text = device.id
        // versionName can be null, and then the text view is left empty.
        binding.appVersionNum.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        binding.appToken.text = device.fcmToken
        binding.copyPackageNameButton.setOnClickListener { copy(binding.packageName) }
        binding.copyUniqueIdButton.setOnClickListener { copy(binding.uniqueId) }
        binding.copyAppVersionButton.setOnClickListener { copy(binding.appVersionNum) }
        binding.copyAppTokenButton.setOnClickListener { copy(binding.appToken) }
        binding.copyAdvertisingIdButton.setOnClickListener { copy(binding.advertisingId) }

        // The map is copied and sorted by key once. The filter always works on this full list, so
        // clearing the text brings every entry back.
        val entries = FirebaseRemoteConfig.getInstance().getAll().toSortedMap().entries.toList()
        binding.recyclerViewRemoteConfig.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewRemoteConfig.adapter = RemoteConfigListAdapter(entries)
        // The filter keeps the entries whose key holds the typed text.
        binding.autoCompleteTextView.doAfterTextChanged { text ->
            binding.recyclerViewRemoteConfig.adapter =
                RemoteConfigListAdapter(entries.filter { it.key.contains(text.toString().trim(), ignoreCase = true) })
        }

        binding.inAppReviewButton.setOnClickListener {
            InAppReviewTesterDialogFragment().show(parentFragmentManager, "InAppReviewTesterDialogFragment")
        }
        binding.testAgeSignalsButton.setOnClickListener {
            TestAgeSignalsDialogFragment().show(parentFragmentManager, "TestAgeSignalsDialogFragment")
        }
        binding.testNotificationButton.setOnClickListener { showTestNotificationDialog() }
        binding.igniteFsdsButton.setOnClickListener { igniteFsdTestUtils.showIgniteFsdDialog(requireContext()) }
    }

    /** Title, body, URL and channel (by name) of a notification that OK posts through the Notifier. */
    private fun showTestNotificationDialog() {
        val dialogBinding = DialogTestNotificationBinding.inflate(layoutInflater)
        // Each channel becomes a (name, id) pair. It is kept as an ArrayList because the click
        // listener casts its payload to ArrayList.
        val channels = ArrayList(requireContext().getSystemService(NotificationManager::class.java)
            .notificationChannels.map { it.name.toString() to it.id })
        dialogBinding.dropdownChannelId.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, channels.map { it.first }))
        // The first channel is preselected without filtering the dropdown. With no channels the
        // field stays empty, and the listener falls back to an empty channel ID.
        channels.firstOrNull()?.let { dialogBinding.dropdownChannelId.setText(it.first, false) }
        AlertDialog.Builder(requireContext())
            .setTitle("Test notification")
            .setView(dialogBinding.root)
            .setPositiveButton(android.R.string.ok, SecretPageDialogClickListener(dialogBinding, channels, this, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun copy(view: TextView) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the entry name of the view's ID resource.
        clipboard.setPrimaryClip(ClipData.newPlainText(resources.getResourceEntryName(view.id), view.text))
    }
}
