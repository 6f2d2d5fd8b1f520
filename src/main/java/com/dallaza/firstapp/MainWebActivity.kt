/*
 * Routes each launch or new intent to one content source chosen from its extras: a trusted web
 * activity handed to FsdLauncherActivity, a URL or numeric key written into the shared
 * ContentFragmentViewModel, an upgrade screen, or MainActivity. onCreate installs the splash
 * screen, sets the locale, inflates the binding and checks that a WebView exists before calling
 * displayContent. onNewIntent reuses that binding, swaps in the new intent and routes again.
 */
package com.dallaza.firstapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.androidbrowserhelper.trusted.TwaProviderPicker
import com.dallaza.firstapp.advertising.AdManager
import com.dallaza.firstapp.databinding.ActivityMainBinding
import com.dallaza.firstapp.onboarding.Onboarding
import com.dallaza.firstapp.posseCommon.ChromeCustomTab
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.CommonLocation
import com.dallaza.firstapp.posseCommon.EmailUtils
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.Tos
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.notLaunchedFromHistory
import com.dallaza.firstapp.viewmodels.ContentFragmentViewModel
import com.dallaza.firstapp.views.WebViewDebugging
import com.dallaza.firstapp.views.configureWebViewDebugging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainWebActivity : Hilt_MainWebActivity() {

    @Inject lateinit var emailUtils: EmailUtils
    @Inject lateinit var eventUtils: EventUtils
    @Inject lateinit var adManager: AdManager
    @Inject lateinit var device: CommonDevice
    @Inject lateinit var location: CommonLocation
    @Inject lateinit var onboarding: Onboarding
    @Inject lateinit var tos: Tos
    @Inject lateinit var launchSourceDataProvider: LaunchSourceDataProvider
    @Inject lateinit var chromeCustomTab: ChromeCustomTab

    /**
     * displayContent only writes contentUrl or contentKey here and reads them back just for
     * logging.
     */
    val contentViewModel: ContentFragmentViewModel by viewModels()

    var adView: AdManagerAdView? = null
    lateinit var binding: ActivityMainBinding
    /**
     * action and data are copied from the launching intent in onCreate and are not updated by
     * onNewIntent.
     */
    var action: String? = null
    var data: Uri? = null

    /**
     * Extras are checked in a fixed order and only the first match is used: twaUrl, then key, then
     * url, then type equal to "upgrade", else MainActivity. For example, an intent carrying both
     * key and url shows the key content and ignores url. The upgrade and fallback branches finish
     * this activity.
     */
    fun displayContent(binding: ActivityMainBinding, intent: Intent) {
        Log.debug("[MAIN displayContent intent=$intent isnotLaunchedFromHistory=${intent.notLaunchedFromHistory()} ")
        if (intent.hasExtra("twaUrl")) {
            // The ad container is hidden for both TWA outcomes, so a WebView fallback also shows
            // no banner.
            binding.adContainer.visibility = View.GONE
            // This reads from getIntent() rather than the parameter. onNewIntent calls setIntent
            // first, so both refer to the same intent.
            val url = getIntent().getStringExtra("twaUrl")
            val chromeMajorVersion = device.chromeMajorVersion
            val action = TwaProviderPicker.pickProvider(packageManager)
            Log.debug("isTwaSupported? ChromeMajorVersion=$chromeMajorVersion action=$action")
            // A TWA needs all three conditions: a Chrome major version of at least 72, a picked
            // provider whose launch mode is TRUSTED_WEB_ACTIVITY, and support reported by
            // chromeCustomTab. Otherwise the URL goes to the WebView.
            if (device.chromeMajorVersion >= 72 &&
                action.launchMode == TwaProviderPicker.LaunchMode.TRUSTED_WEB_ACTIVITY &&
                chromeCustomTab.isSupported(this)
            ) {
                // Hand the URL over to FsdLauncherActivity in a new task and close this one
                val twaIntent = Intent(this, FsdLauncherActivity::class.java)
                twaIntent.data = Uri.parse(url)
                twaIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The mid extra is copied across so the launcher still receives it after this
                // activity and its task are gone.
                twaIntent.putExtra("mid", getIntent().getStringExtra("mid"))
                Log.debug("[MAIN] showFsdTwa url=$url closeApp=true")
                finishAndRemoveTask()
                startActivity(twaIntent)
            } else {
                // fall back to WebView when a TWA isn't supported
                contentViewModel.contentUrl.value = url
                Log.debug("Tried to render a TWA but isn't supported, so falling back to " +
                        "WebView: ${contentViewModel.contentUrl.value}")
            }
        } else if (intent.hasExtra("key")) {
            adManager.showBannerAd(this, adView, BannerAdListener(binding, this))
            // Because hasExtra already passed, the default 0 appears only if the extra isn't
            // stored as an Int.
            contentViewModel.contentKey.value = getIntent().getIntExtra("key", 0)
            Log.debug("FSD url key=${contentViewModel.contentKey.value}")
        } else if (intent.hasExtra("url")) {
            adManager.showBannerAd(this, adView, BannerAdListener(binding, this))
            contentViewModel.contentUrl.value = getIntent().getStringExtra("url")
            Log.debug("FSD url =${contentViewModel.contentUrl.value}")
        } else if (intent.hasExtra("type") && intent.getStringExtra("type") == "upgrade") {
            applicationContext.startActivity(upgradeIntent(applicationContext))
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    // The splash screen has to be installed before calling super.onCreate()
    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)
        // The device is injected in super.onCreate, so the locale is set here rather than in attachBaseContext.
        setResourceLocale(this, device)
        binding = ActivityMainBinding.inflate(layoutInflater)
        Log.debug("[MAIN] onCreate: intent =$intent")

        action = getIntent()?.action
        data = getIntent()?.data
        onboarding.initialize()

        // A missing extras bundle or missing key yields false. The value is only logged.
        val isFromWidget = getIntent()?.extras?.getBoolean("is_from_widget_icon") ?: false

        Log.debug("[MAIN] isFromWidget: =$isFromWidget")
        // The exit listener removes the splash view as soon as the splash is dismissed.
        splashScreen.setOnExitAnimationListener { splashScreenView ->
            splashScreenView.remove() // remove the splash screen
        }
        Log.debug("[MAIN] onCreate: action=$action")
        Log.debug("[MAIN] onCreate: data=$data")
        setContentView(binding.root)

        // With no WebView, the activity closes before displayContent, so neither routing nor
        // launch source recording happens for this launch.
        if (configureWebViewDebugging() == WebViewDebugging.MISSING_WEBVIEW) {
            Toast.makeText(this, R.string.webview_error, Toast.LENGTH_SHORT).show()
            finishAndRemoveTask()
            return
        }
        displayContent(binding, intent)
        // The splash stays while the activity routes elsewhere and finishes; the shown content takes its place.
        splashScreen.setKeepOnScreenCondition { isFinishing }
        // The launch source is recorded after routing, even when a branch has already called
        // finish.
        launchSourceDataProvider.setLaunchSourceFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.debug("[MAIN] onNewIntent: $intent")
        launchSourceDataProvider.setLaunchSourceFromIntent(intent)
        // setIntent must come before displayContent because its branches read extras and the mid
        // value through getIntent().
        setIntent(intent)
        displayContent(binding, intent)
    }
}
