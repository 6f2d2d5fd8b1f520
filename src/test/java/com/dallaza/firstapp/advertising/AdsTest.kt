package com.dallaza.firstapp.advertising

import com.dallaza.firstapp.AppTestRunner
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.BannerAdListener
import com.dallaza.firstapp.R
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.databinding.ActivityMainBinding
import com.dallaza.firstapp.DeviceDataProvider
import com.dallaza.firstapp.interstitial.InterstitialManagerImpl
import com.dallaza.firstapp.monetization.MonetizationTrackerImpl
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.fyber.FairBid
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(AppTestRunner::class)
class AdsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val events = RecordingEventUtils()

    private fun config(vararg values: Pair<String, Any>) {
        FirebaseApp.initializeApp(context)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
    }

    private fun showBanner(): Pair<ActivityMainBinding, Activity> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(LinearLayout(activity).apply { addView(FrameLayout(activity).apply { id = R.id.adContainer }) })
        val binding = ActivityMainBinding.bind(activity.findViewById<View>(R.id.adContainer).parent as View)
        AdManager(events, DeviceDataProvider(context, PossePreferences(context, "device"), "blu"), PosseConfig).showBannerAd(activity, null, BannerAdListener(binding, activity))
        return binding to activity
    }

    @Test
    fun bannerEnabledIsRequestedIntoTheContainerWhichShowsOnLoadAndHidesOnFailure() {
        config("gam_ad_enabled" to true, "gam_ad_unit_id" to "/1/banner", "gam_ad_size" to "300x250")
        val (binding, _) = showBanner()
        val adView = binding.adContainer.getChildAt(0) as AdManagerAdView
        assertEquals("/1/banner", adView.adUnitId)
        assertEquals("[300x250]", adView.adSizes.toString())
        adView.adListener!!.onAdLoaded()
        assertEquals(View.VISIBLE, binding.adContainer.visibility)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, binding.adContainer.visibility)
    }

    @Test
    fun bannerDisabledRequestsNothingAndHidesTheContainer() {
        config("gam_ad_enabled" to false)
        val (binding, _) = showBanner()
        assertEquals(0, binding.adContainer.childCount)
        assertEquals(View.GONE, binding.adContainer.visibility)
    }

    private fun interstitials() = InterstitialManagerImpl(context, Gson(), PosseConfig, MonetizationTrackerImpl(events))

    @Test
    fun interstitialsConfigIsParsedErrorsGiveNullAndItsAppIdStartsFairBid() {
        val manager = interstitials()
        val config = manager.getConfigFromString("""{"appId":"109613","placements":[{"placementId":"p1"}]}""")!!
        assertEquals("p1", config.placements.single().placementId)
        assertNull(manager.getConfigFromString("{placements:"))
        runBlocking { manager.initialize(config.appId!!) }
        assertTrue(FairBid.hasStarted())
    }

    /** The listener that InterstitialManagerImpl last gave FairBid (where the 3.59.0 SDK keeps it). */
    private fun fairBidListener() = com.fyber.fairbid.internal.g.a.j().a.get() as InterstitialListener

    @Test
    fun placementsAreKeptOnlyWhenAvailableAndAShownOneTracksItsRevenue() {
        config("interstitials_config" to """{"appId":"1","placements":[{"placementId":"p1"},{"placementId":"p2"}]}""")
        val manager = interstitials()
        manager.loadInterstitials()
        fairBidListener().onAvailable("p1")
        fairBidListener().onUnavailable("p2")
        assertEquals(listOf("p1"), manager.loadedInterstitials.map { it.placementId })

        val impression = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImpressionData::class.java)) { _, method, _ ->
            if (method.name == "getNetPayout") 0.25 else null
        } as ImpressionData
        fairBidListener().onShow("p1", impression)
        assertEquals("""{"monetization_type":"cpm","monetization_source":"dtx","value":0.25}""",
            events.named("monetization").single().toString())
    }
}
