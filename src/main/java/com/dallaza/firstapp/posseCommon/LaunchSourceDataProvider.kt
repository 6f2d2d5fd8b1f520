/*
 * Tracks the source the app was launched from as a StateFlow held by a single injected instance,
 * starting at "app". Callers set it either from an intent, where the utm_source extra wins over
 * the source extra, or directly. A null always resets it to "app", and collectors of launchSource
 * see each change. cleanSourceExtrasFromIntent strips the source and UTM extras, so a later
 * setLaunchSourceFromIntent on the same intent falls back to "app".
 */
package com.dallaza.firstapp.posseCommon

import android.content.Intent

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class LaunchSourceDataProvider @Inject constructor() {

    private val _launchSource = MutableStateFlow(DEFAULT_SOURCE)
    val launchSource: StateFlow<String> = _launchSource.asStateFlow()

    fun setLaunchSourceFromIntent(intent: Intent) {
        val extraUtmSource = intent.getStringExtra(ApplicationConstants.EXTRA_UTM_SOURCE)
        val extraSource = intent.getStringExtra(ApplicationConstants.EXTRA_SOURCE)
        // Example: extras utm_source=widget and source=tickle give "widget"; with only
        // source=tickle, "tickle"; with neither, "app".
        val source = extraUtmSource
            ?: extraSource
            ?: DEFAULT_SOURCE
        Log.debug("setLaunchSource :: source = $source from intent extraUtmSource = $extraUtmSource, or extraSource = $extraSource")
        _launchSource.value = source
    }

    fun setLaunchSource(source: String?) {
        Log.debug("setLaunchSource :: source = $source")
        _launchSource.value = source ?: DEFAULT_SOURCE
    }

    companion object {
        const val DEFAULT_SOURCE = "app"
        const val SOURCE_WIDGET = "widget"
        const val SOURCE_TICKLE = "tickle"
        const val SOURCE_AGE_CHECK = "age_check"
        const val SOURCE_DISCOVER_BAR = "discover_bar"
        const val SOURCE_PIA = "pia"
    }

    /**
     * Removes six extras; medium, campaign, term and content go too, though the setters never read
     * them.
     */
    fun cleanSourceExtrasFromIntent(intent: Intent) {
        intent.removeExtra(ApplicationConstants.EXTRA_SOURCE)
        intent.removeExtra(ApplicationConstants.EXTRA_UTM_SOURCE)
        intent.removeExtra(ApplicationConstants.EXTRA_UTM_MEDIUM)
        intent.removeExtra(ApplicationConstants.EXTRA_UTM_CAMPAIGN)
        intent.removeExtra(ApplicationConstants.EXTRA_UTM_TERM)
        intent.removeExtra(ApplicationConstants.EXTRA_UTM_CONTENT)
    }
}
