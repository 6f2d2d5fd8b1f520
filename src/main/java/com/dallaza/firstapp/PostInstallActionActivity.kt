/*
 * Handles a deep link that arrives after install, with no UI of its own. On creation it records
 * the launch source and sends an event. It then reads query parameters from the intent URI and
 * starts or cancels the FCM token sync worker, depending on whether a token is already stored.
 * Unless the URI turns the age check off, it writes or clears a test override config and then asks
 * the age-check monitor to update. onCreate finishes right after handling, and onNewIntent sends
 * later intents through the same handler.
 */
package com.dallaza.firstapp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welsavel.ignite.ageCheck.data.AgeCheckOverridePrefs
import com.dallaza.firstapp.ageCheck.AgeCheckMonitor
import com.dallaza.firstapp.ageCheck.data.AgeCheckOverrideConfig
import com.dallaza.firstapp.di.DevicePreferences
import com.dallaza.firstapp.posseCommon.LaunchSourceDataProvider
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.workers.SyncFcmTokenWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class PostInstallActionActivity : Hilt_PostInstallActionActivity() {

  @Inject
  @DevicePreferences
  lateinit var devicePreferences: PossePreferences

  @Inject
  lateinit var ageCheckOverridePrefs: AgeCheckOverridePrefs

  @Inject
  lateinit var ageCheckMonitor: AgeCheckMonitor

  @Inject
  lateinit var launchSourceDataProvider: LaunchSourceDataProvider

  @Inject
  lateinit var posseConfigHolder: PosseConfigHolder

  @Inject
  lateinit var eventUtils: EventUtils

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The launch source and event are recorded on every creation, even when the intent has no URI
    // and handleIntent does nothing.
    launchSourceDataProvider.setLaunchSource("pia")
    eventUtils.sendEvent("ignite_pia_activity")
    handleIntent(intent)
    // Finished straight after handling, so nothing is shown; all the work above runs synchronously
    // before the activity closes.
    finish()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  private fun handleIntent(intent: Intent?) {
    // Intents without a data URI are ignored: no token check and no age-check update.
    intent?.data?.let { uri ->
      Log.debug("[${this@PostInstallActionActivity::class.java.simpleName}] Received intent with URI: $uri")

      // age check params
      val ageCheck = uri.getQueryParameter("ageCheck")?.toBooleanStrictOrNull() ?: true
      // ageCheck above uses toBooleanStrictOrNull, so only exactly "true" or "false" count and
      // anything else, such as "TRUE" or "1", falls back to true. isFake uses toBoolean, which is
      // true for "true" in any letter case, so a malformed value gives false.
      val isFake = uri.getQueryParameter("isFake")?.toBoolean() ?: false
      // Missing or unparseable numbers default to 0, e.g. fakeReason=abc gives reason 0 and
      // delayMs=1.5 gives 0L.
      val fakeReason = uri.getQueryParameter("fakeReason")?.toIntOrNull() ?: 0
      val fakeError = uri.getQueryParameter("fakeError")?.toIntOrNull() ?: 0
      val fakeDelay = uri.getQueryParameter("delayMs")?.toLongOrNull() ?: 0L

      // A null stored token starts the sync worker; a present token cancels any worker already
      // queued.
      val token: String? = devicePreferences["fcm_token"]
      if (null == token) {
        Log.info("[${this@PostInstallActionActivity::class.java.simpleName}] FCM registration token not saved, starting worker")
        SyncFcmTokenWorker.start(this)
      } else {
        Log.debug("[${this@PostInstallActionActivity::class.java.simpleName}] Already obtained FCM token, cancelling any existing workers")
        SyncFcmTokenWorker.cancel(this)
      }

      if (ageCheck) {
        Log.debug("[${this@PostInstallActionActivity::class.java.simpleName}] AgeCheck Requested - isFake=" + isFake)
        // If is fake is defined, write an override config for testing. Otherwise, clear it
        if (isFake) {
          // Built only from URI values, and always marked isFake = true whatever the parameters
          // say.
          val fakeAgeConfig = AgeCheckOverrideConfig(
            error = fakeError,
            reason = fakeReason,
            delayMs = fakeDelay,
            isFake = true
          )
          Log.debug("[${this@PostInstallActionActivity::class.java.simpleName}] wrote age config override config: $fakeAgeConfig")
          ageCheckOverridePrefs.saveOverrideConfig(this, fakeAgeConfig)
        } else {
          Log.debug("[${this@PostInstallActionActivity::class.java.simpleName}] Cleared existing override config")
          // Saving null clears any earlier override, so old fake values do not carry over into a
          // later age check.
          ageCheckOverridePrefs.saveOverrideConfig(this, null)
        }
        // Called in both branches, after the override has been saved or cleared.
        ageCheckMonitor.update(true)
      }
    }
  }
}
