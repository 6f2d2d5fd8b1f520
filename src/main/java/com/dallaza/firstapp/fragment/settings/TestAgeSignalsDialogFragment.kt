/*
 * Hosts a full-screen debug dialog that shows the live age check result and lets a tester store an
 * override configuration and trigger the monitor. onViewCreated starts a collector on the helper's
 * result flow, which writes the gate result, error code, reason and derived flags into text views.
 * It also wires a button that reads the form, saves an AgeCheckOverrideConfig and calls the
 * monitor's update, plus two buttons that show JSON strings from the config holder in an alert.
 * All view access goes through the binding, which is valid only between onCreateView and
 * onDestroyView.
 */
package com.dallaza.firstapp.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope
import com.welsavel.ignite.ageCheck.AgeCheckHelper
import com.welsavel.ignite.ageCheck.data.AgeRestrictedConfig
import com.welsavel.ignite.ageCheck.model.isRestricted
import com.dallaza.firstapp.R
import com.dallaza.firstapp.ageCheck.AgeCheckMonitor
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import com.dallaza.firstapp.databinding.DialogTestAgeSignalsBinding
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import com.welsavel.ignite.ageCheck.data.AgeCheckOverridePrefs
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.json.Json

/**
 * Fragment used to test age signals work
 */
@AndroidEntryPoint(DialogFragment::class)
class TestAgeSignalsDialogFragment : Hilt_TestAgeSignalsDialogFragment() {
    /**
     * Writes the re-encoded config on one line. Decoding uses the default Json, so unknown keys
     * make decoding throw and the raw string is shown instead.
     */
    private val compactJson = Json { prettyPrint = false }
    companion object

    @Inject
    lateinit var ageCheckHelper: AgeCheckHelper

    @Inject
    lateinit var posseConfigHolder: PosseConfigHolder

    @Inject
    lateinit var ageCheckMonitor: AgeCheckMonitor

    @Inject
    lateinit var ageCheckOverridePrefs: AgeCheckOverridePrefs

    private var _binding: DialogTestAgeSignalsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, which happens after onCreate, for the style to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogFragStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogTestAgeSignalsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector is bound to the view lifecycle, so it stops with the view and its binding
        // reads do not outlive the layout.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // collectLatest cancels the block for an older result when a newer one arrives, so the
            // text views show only the latest emission.
            ageCheckHelper.ageCheckResult.collectLatest { result ->
                Log.debug("[TestAgeSignalsDialogFragment] - collectLatest result: $result")
                binding.textViewCurrentGateResult.text = result.gateResult.name
                binding.textViewCurrentErrorCode.text = result.errorCode.toString()
                binding.textViewCurrentReason.text = result.reason.toString()

                val isRestricted = result.isRestricted()
                val isRetryableStatus = ageCheckHelper.isRetryableStatus(result.reason)
                val isRetryableError = ageCheckHelper.isRetryableError(result.errorCode)
                binding.textViewStateInfo.text = "isRestricted:$isRestricted, isRetryableStatus: $isRetryableStatus, isRetryableError: $isRetryableError"
            }
        }

        val isEnabled = ageCheckHelper.isEnabled()
        binding.textViewFeatureEnabled.text = isEnabled.toString()
        // Only the test controls are hidden; the result collector above keeps updating the status
        // text views.
        if (!isEnabled) binding.testLayout.visibility = View.GONE

        binding.checkboxUseFakeApi.setOnCheckedChangeListener { _, isChecked ->
            toggleEditTextsVisibility(isChecked)
        }
        // The listener fires only on later changes, so this call matches the field visibility to
        // the checkbox's current state once at setup.
        toggleEditTextsVisibility(binding.checkboxUseFakeApi.isChecked)

        binding.buttonTrigger.setOnClickListener {
            val useFake = binding.checkboxUseFakeApi.isChecked
            // Blank or non-numeric input falls back to 0. For example, "12a" gives null from
            // toIntOrNull and so status 0; the error code and delay behave the same way.
            val status = binding.editTextStatus.text.toString().toIntOrNull() ?: 0
            val errorCode = binding.editTextErrorCode.text.toString().toIntOrNull() ?: 0
            val delayMs = binding.editTextDelayMs.text.toString().toLongOrNull() ?: 0L

            val overrideConfig = AgeCheckOverrideConfig(
                isFake = useFake,
                error = errorCode,
                reason = status,
                delayMs = delayMs
            )
            Log.debug("[TestAgeSignalsDialogFragment] - startMonitoring with overrideConfig=$overrideConfig")
            // The override is saved before update(true) is called, so the stored values are
            // already in place when the monitor is updated.
            ageCheckOverridePrefs.saveOverrideConfig(requireContext(), overrideConfig)
            ageCheckMonitor.update(true)
            Toast.makeText(requireContext(), "Triggered", Toast.LENGTH_SHORT).show()
        }

        binding.buttonShowConfig.setOnClickListener {
            // Shows the raw config when it cannot be reformatted
            var configString = posseConfigHolder.getString("age_status_config")
            try {
                val data = Json.decodeFromString<AgeRestrictedConfig>(configString)
                // Decoding and then re-encoding gives the string as the serializer writes it, on a
                // single line.
                configString = compactJson.encodeToString(AgeRestrictedConfig.serializer(), data)
            } catch (e: Exception) {
                Log.error("[TestAgeSignalsDialogFragment] - Failed to format ageStatusConfig JSON", e)
            }
            AlertDialog.Builder(requireContext())
                .setTitle("ageStatusConfig")
                .setMessage(configString)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        binding.buttonShowVerifiedConfig.setOnClickListener {
            // Shows the raw config when it cannot be reformatted
            var configString = posseConfigHolder.getString("age_verification_config")
            try {
                val data = Json.decodeFromString<AgeRestrictedConfig>(configString)
                configString = compactJson.encodeToString(AgeRestrictedConfig.serializer(), data)
            } catch (e: Exception) {
                Log.error("[TestAgeSignalsDialogFragment] - Failed to format ageVerificationConfig JSON", e)
            }
            AlertDialog.Builder(requireContext())
                .setTitle("AgeRestrictedConfig")
                .setMessage(configString)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * Shows or hides the status, error code and delay label/field pairs together. It is called
     * from the checkbox listener and once during setup.
     */
    fun toggleEditTextsVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.textViewStatus.visibility = visibility
        binding.editTextStatus.visibility = visibility

        binding.textViewErrorCode.visibility = visibility
        binding.editTextErrorCode.visibility = visibility

        binding.textViewDelayMs.visibility = visibility
        binding.editTextDelayMs.visibility = visibility
    }
}
