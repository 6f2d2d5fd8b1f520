package com.dallaza.firstapp.advertising

import com.dallaza.firstapp.AppTestRunner
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.interstitial.InterstitialManagerImpl
import com.dallaza.firstapp.monetization.MonetizationTrackerImpl
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.fyber.FairBid
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(AppTestRunner::class)
class AdsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val events = RecordingEventUtils()

    private fun config(vararg values: Pair<String, Any>) {
        FirebaseApp.initializeApp(context)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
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
