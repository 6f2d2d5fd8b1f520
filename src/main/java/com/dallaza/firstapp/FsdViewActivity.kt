/*
 * Picks one URL per launch or new intent, hands it to the content view model and shows a banner ad
 * with it. display() is the shared path for onCreate and onNewIntent. It first tries the URL saved
 * in shared preferences when notLaunchedFromHistory() is false, then falls back to the "url"
 * extra. Every URL shown goes through showFsdWebViewUrl, which also saves it, so a later history
 * launch replays it. onCreate must inflate the binding before display() because the ad callback
 * receives it.
 */
package com.dallaza.firstapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dallaza.firstapp.advertising.AdManager
import com.dallaza.firstapp.databinding.ActivityFsdViewBinding
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.notLaunchedFromHistory
import com.dallaza.firstapp.viewmodels.ContentFragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the URL passed in the intent (or, when relaunched from history, the last URL shown)
 * together with a banner ad.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class FsdViewActivity : Hilt_FsdViewActivity() {
    private val contentViewModel: ContentFragmentViewModel by viewModels()
    lateinit var binding: ActivityFsdViewBinding
    var adView: AdManagerAdView? = null

    @Inject
    lateinit var adManager: AdManager
    @Inject
    lateinit var eventUtils: EventUtils
    @Inject
    lateinit var posseConfigHolder: PosseConfigHolder
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var discoverBarUtils: DiscoverBarUtils

    /**
     * If neither branch applies (no saved URL for a history launch and no "url" extra), the
     * current content and ad are left untouched.
     */
    fun display() {
        // extras can be null, so the lookup falls back to an empty Bundle and logs null instead of
        // throwing.
        Log.debug("[FsdViewActivity] display intent=$intent; url: ${(intent.extras ?: Bundle())["url"]}")

        if (!intent.notLaunchedFromHistory()) {
            val lastUrl = sharedPreferences.getString(SHARED_PREFS_KEY_LAST_URL_NOT_FROM_RECENT, "")
            Log.debug("[FsdViewActivity] launched from history $lastUrl")
            if (!lastUrl.isNullOrBlank()) {
                adManager.showBannerAd(this, adView, ShowBannerAdCallback(binding, this))
                showFsdWebViewUrl(lastUrl)
                // Returning here skips the extra check, so a history relaunch never reads the
                // "url" extra of the replayed intent.
                return
            }
        }

        if (intent.hasExtra(KEY_URL)) {
            adManager.showBannerAd(this, adView, ShowBannerAdCallback(binding, this))
            // If the extra exists but getStringExtra returns null, an empty URL is posted and also
            // saved as the last URL.
            showFsdWebViewUrl(intent.getStringExtra(KEY_URL) ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.debug("[FsdViewActivity] onCreate, $savedInstanceState")
        super.onCreate(savedInstanceState)
        binding = ActivityFsdViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sends the open event before display() for the first intent; onNewIntent repeats this for
        // later intents.
        eventUtils.sendOpenEvent(intent)

        display()

        // Get the DiscoverBar mode from config
        val discoverBarMode: String = posseConfigHolder.getString(
            DISCOVER_BAR_ACTIVATION_KEY,
            DISCOVER_BAR_NEVER
        )
        Log.info("[FsdViewActivity] discoverBarMode=$discoverBarMode")

        // Show relevant discover bar
        val context: Context = binding.root.context

        discoverBarUtils.determineDiscoverBarState(context, discoverBarMode)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.debug("[FsdViewActivity] onDestroy")
        binding.adContainer.visibility = View.GONE
        // adView may be null, in which case the ?. call skips destroy.
        adView?.destroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.debug("[FsdViewActivity] onNewIntent = $intent")
        // setIntent must come before display(), which reads the activity's intent property;
        // without it the intent from creation would be used.
        setIntent(intent)
        eventUtils.sendOpenEvent(intent)
        display()
    }

    override fun onStart() {
        super.onStart()
        Log.debug("[FsdViewActivity] onStart")
    }

    override fun onStop() {
        super.onStop()
        Log.debug("[FsdViewActivity] onStop")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.info("[FsdViewActivity] onTrimMemory level=$level")
    }

    fun showFsdWebViewUrl(url: String) {
        // postValue applies the value on the main thread later, so the log below may still print
        // the previous URL.
        contentViewModel.contentUrl.postValue(url)

        // Saved on every call, including the history path, which re-saves the same URL.
        sharedPreferences.edit {
            putString(SHARED_PREFS_KEY_LAST_URL_NOT_FROM_RECENT, url)
        }

        Log.debug("[FsdViewActivity] showFsdWebViewUrl :: url =${contentViewModel.contentUrl.value}")
    }

    companion object {
        private const val KEY_URL = "url"
        private const val SHARED_PREFS_KEY_LAST_URL_NOT_FROM_RECENT = "last_url_not_from_recent"
        private const val DISCOVER_BAR_ACTIVATION_KEY = "discover_bar_activation"
        private const val DISCOVER_BAR_NEVER = "never"
    }
}
