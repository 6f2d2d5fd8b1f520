/*
 * Checks FsdViewActivity opened with a url extra: the page reaches the WebView of its content
 * fragment, the open event is logged through Timber, and the URL is stored. A launch from history
 * shows the stored URL instead. Remote-config defaults switch the discover bar and the banner, and
 * loading waits for the network.
 */
package com.dallaza.firstapp

import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber

@RunWith(AppTestRunner::class)
class FsdViewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The tree is planted when each test instance is built, so this list holds every Timber
     * message logged from then on. Trees from earlier instances stay planted and log into their
     * own lists.
     */
    private val logs = mutableListOf<String>().also { logs ->
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
        })
    }


    /** Robolectric's default network has no internet capability: the device is made online (or not) here. */
    @Before
    fun online() = setOnline(app)

    /**
     * setup runs create, start and resume. Idling the main looper afterwards lets the work the
     * activity posted run.
     */
    private fun open(intent: Intent = Intent().putExtra("url", URL)) =
        Robolectric.buildActivity(FsdViewActivity::class.java, intent).setup().also { ShadowLooper.idleMainLooper() }

    /**
     * Gives the last URL the content fragment's WebView loaded, or null if it has loaded none. The
     * !! fails the test when the fragment is missing.
     */
    private fun FsdViewActivity.shown() = shadowOf(supportFragmentManager.findFragmentById(R.id.contentFragment)!!.view as WebView).lastLoadedUrl

    @Test
    fun urlIsShownInTheWebContentSentAsOpenAndStored() {
        val activity = open().get()
        assertEquals(URL, activity.shown())
        assertTrue(logs.any { it.startsWith("[EVENT] open") && URL in it })
        assertEquals(URL, activity.sharedPreferences.getString("last_url_not_from_recent", null))
    }

    @Test
    fun launchFromHistoryShowsTheStoredUrl() {
        open()
        // The first open stored URL. This launch comes from history, so it must show that stored
        // URL and not its own extra.
        val activity = open(Intent().putExtra("url", "https://b.example/x").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)).get()
        assertEquals(URL, activity.shown())
    }

    @Test
    fun newIntentShowsItsUrl() {
        val controller = open()
        controller.newIntent(Intent().putExtra("url", "https://b.example/x"))
        ShadowLooper.idleMainLooper()
        assertEquals("https://b.example/x", controller.get().shown())
    }

    @Test
    fun discoverBarModeFromConfigIsApplied() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("discover_bar_activation" to "always"))
        // Cleared so that the service checked below is the first one this open starts.
        shadowOf(app).clearStartedServices()
        open()
        assertTrue(shadowOf(app).nextStartedService.component!!.className.endsWith("ToolbarService"))
    }

    @Test
    fun bannerIsRequestedWhenEnabledAndHiddenWhenItFails() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("gam_ad_enabled" to true, "gam_ad_unit_id" to "/1/banner", "gam_ad_size" to "300x250"))
        val container = open().get().binding.adContainer
        val ad = container.getChildAt(0) as AdManagerAdView
        assertEquals("/1/banner", ad.adUnitId)
        // The "300x250" value becomes one ad size of width 300 and height 250.
        assertEquals(300 to 250, ad.adSizes.single().run { width to height })
        // Calling onAdLoaded directly shows the container. The real load that follows ends in
        // failure here, which hides the container again.
        ad.adListener!!.onAdLoaded()
        assertEquals(View.VISIBLE, container.visibility)
        ad.loadAd(AdManagerAdRequest.Builder().build())
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun bannerDisabledRequestsNothingAndHidesTheContainer() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("gam_ad_enabled" to false))
        val container = open().get().binding.adContainer
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun contentLoadsOnlyWhileConnected() {
        setOnline(app, false)
        val activity = open().get()
        // Offline, nothing is loaded. The load happens once the network comes up and the looper
        // runs.
        assertNull(activity.shown())
        setOnline(app)
        ShadowLooper.idleMainLooper()
        assertEquals(URL, activity.shown())
    }

    companion object {
        private const val URL = "https://a.example/news"
    }
}
