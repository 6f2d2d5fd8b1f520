/*
 * Shows the location settings screen. The screen has status views for whether coarse location
 * permission is granted, three feature cards, and a row that asks for the permission. The grant
 * state is checked when the view is created and again in onResume, so a change made in system
 * settings appears on return. locationGranted and locationRefused set the status visuals for each
 * case, and both refresh the row's accessibility text through updateDescription. The callback
 * passed to requestLocationPermission asks the app for a location update and then applies the
 * matching state again.
 */
package com.dallaza.firstapp.fragment.settings.locationPage

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.Fragment
import com.dallaza.firstapp.App
import com.dallaza.firstapp.R
import com.dallaza.firstapp.databinding.FragmentSettingsLocationBinding
import com.dallaza.firstapp.posseCommon.CommonLocation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SettingsLocationFragment : Hilt_SettingsLocationFragment(){

    companion object

    private val binding get() = _binding
    private var _binding: FragmentSettingsLocationBinding? = null
    @Inject lateinit var location: CommonLocation

    /**
     * The text depends on the injected location helper's permission check, not on a direct
     * checkSelfPermission call.
     */
    fun getLocationPermissionDescription(): String {
        return if (location.isPermissionGranted(requireContext())) {
            getString(R.string.permission_set_enjoy)
        } else {
            getString(R.string.needs_location_from)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSettingsLocationBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * getDrawable may return null, so the success tint is applied only when the drawable is found.
     */
    fun locationGranted(binding: FragmentSettingsLocationBinding) {
        binding.locationStatusIc.setImageDrawable(
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_accepted)
                ?.apply { setTint(ContextCompat.getColor(requireContext(), R.color.success_color)) }
        )
        binding.locationStatusDescription.text = getString(R.string.permission_set_enjoy)
        binding.phoneStatusImg.setImageResource(R.drawable.settings_location_enable)
        updateDescription(getLocationPermissionDescription(), binding)
    }

    /**
     * Checks the permission again on every resume, because the user may change it in system
     * settings while this screen is hidden; nothing happens when the binding is null.
     */
    override fun onResume() {
        super.onResume()
        binding?.apply {
            // The this@ qualifier is needed because inside apply, this refers to the binding.
            if (ContextCompat.checkSelfPermission(this@SettingsLocationFragment.requireContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationGranted(this)
            } else {
                locationRefused(this)
            }
        }
    }

    /**
     * The refused icon gets no tint, unlike the granted one.
     */
    fun locationRefused(binding: FragmentSettingsLocationBinding) {
        binding.locationStatusIc.setImageResource(R.drawable.ic_not_accepted)
        binding.locationStatusDescription.text = getString(R.string.needs_location_from)
        binding.phoneStatusImg.setImageResource(R.drawable.settings_location_disabled)
        updateDescription(getLocationPermissionDescription(), binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the grant state as it was at view creation; onResume and the click
        // callback update only the status views and pass no new value to the adapter. Each card
        // entry is a list of image, title, text and icon.
        binding?.let { binding ->
            val isGranted = ContextCompat.checkSelfPermission(view.context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            // Setting info card recycler
            binding.locationCard.adapter = LocationPageAdapter(
                listOf(
                    listOf(R.drawable.settings_location_weather, getString(R.string.your_weather), getString(R.string.weather_text), R.drawable.ic_settings_weather),
                    listOf(R.drawable.settings_location_deals, getString(R.string.local_deals), getString(R.string.local_deals_text), R.drawable.ic_settings_local),
                    listOf(R.drawable.settings_location_events, getString(R.string.events_around), getString(R.string.events_around_text), R.drawable.ic_settings_events)
                ),
                isGranted
            )
            binding.locationCard.layoutManager = LinearLayoutManager(requireContext())
            if (isGranted) {
                locationGranted(binding)
            } else {
                locationRefused(binding)
            }

            updateDescription(getLocationPermissionDescription(), binding)

            binding.locations.setOnClickListener { v ->
                requestLocationPermission {
                    // Inside the callback, the status is read again through the location helper,
                    // so the views show the result of the request.
                    App.instance.requestLocationUpdate()
                    updateDescription(getLocationPermissionDescription(), binding)
                    if (location.isPermissionGranted(requireContext())) {
                        locationGranted(binding)
                    } else {
                        locationRefused(binding)
                    }
                }
            }
        }

    }

    /**
     * The format produces "<description>. <phone_settings text>." so a screen reader announces the
     * current state followed by the settings hint.
     */
    fun updateDescription(description: String, binding: FragmentSettingsLocationBinding) {
        binding.locations.contentDescription =
            String.format("%s. %s.", description, this@SettingsLocationFragment.getString(R.string.phone_settings))
    }
}
