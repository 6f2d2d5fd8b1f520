/*
 * Tests InterstitialManagerImpl with a real Gson and a MonetizationTrackerImpl that reports to a
 * RecordingEventUtils, so monetization events can be read back. Config parsing and the FairBid
 * start are called directly. Loading reads Firebase Remote Config defaults, and the KeptListener
 * shadow captures the listener the manager registers with Interstitial. That lets the test play
 * FairBid's callbacks by hand.
 */
package com.dallaza.firstapp.advertising

import com.dallaza.firstapp.AppTestRunner
import androidx.test.core.app.ApplicationProvider
import com.dallaza.firstapp.RecordingEventUtils
import com.dallaza.firstapp.interstitial.InterstitialManagerImpl
import com.dallaza.firstapp.monetization.MonetizationTrackerImpl
import com.dallaza.firstapp.posseCommon.PosseConfig
import com.fyber.FairBid
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@RunWith(AppTestRunner::class)
@Config(shadows = [AdsTest.KeptListener::class])
class AdsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val events = RecordingEventUtils()

    /**
     * Initializes Firebase and sets Remote Config defaults for the manager to read. No fetch is
     * made.
     */
    private fun config(vararg values: Pair<String, Any>) {
        FirebaseApp.initializeApp(context)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
    }

    private fun interstitials() = InterstitialManagerImpl(context, Gson(), PosseConfig, MonetizationTrackerImpl(events))

    @Test
    fun interstitialsConfigIsParsedErrorsGiveNullAndItsAppIdStartsFairBid() {
        val manager = interstitials()
        // A well-formed config parses to its placements, and malformed JSON gives null instead of
        // throwing.
        val config = manager.getConfigFromString("""{"appId":"109613","placements":[{"placementId":"p1"}]}""")!!
        assertEquals("p1", config.placements.single().placementId)
        assertNull(manager.getConfigFromString("{placements:"))
        // initialize suspends, so runBlocking waits for it before FairBid.hasStarted is checked.
        runBlocking { manager.initialize(config.appId!!) }
        assertTrue(FairBid.hasStarted())
    }

    /** Keeps the listener that the app last handed FairBid's public Interstitial.setInterstitialListener. */
    @Implements(Interstitial::class)
    class KeptListener {
        companion object {
            /**
             * Because this is lateinit, reading it before anything has been registered throws.
             */
            lateinit var listener: InterstitialListener

            @Implementation @JvmStatic
            fun setInterstitialListener(listener: InterstitialListener) { this.listener = listener }
        }
    }

    @Test
    fun placementsAreKeptOnlyWhenAvailableAndAShownOneTracksItsRevenue() {
        config("interstitials_config" to """{"appId":"1","placements":[{"placementId":"p1"},{"placementId":"p2"}]}""")
        val manager = interstitials()
        // Loading must register the listener before the callbacks below can be delivered.
        manager.loadInterstitials()
        KeptListener.listener.onAvailable("p1")
        KeptListener.listener.onUnavailable("p2")
        // Only p1, which was reported available, is kept. The unavailable callback leaves p2 out.
        assertEquals(listOf("p1"), manager.loadedInterstitials.map { it.placementId })

        // ImpressionData is an interface, so a dynamic proxy implements it. getNetPayout answers
        // 0.25 and every other method answers null.
        val impression = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImpressionData::class.java)) { _, method, _ ->
            if (method.name == "getNetPayout") 0.25 else null
        } as ImpressionData
        KeptListener.listener.onShow("p1", impression)
        // The net payout of 0.25 becomes the value of one cpm monetization event. Comparing the
        // JSON string also fixes the field order.
        assertEquals("""{"monetization_type":"cpm","monetization_source":"dtx","value":0.25}""",
            events.named("monetization").single().toString())
    }
}
