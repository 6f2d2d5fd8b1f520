/*
 * Shows the settings screen edge to edge. A close button animates and then finishes with a
 * fade-and-slide exit. Taps on the settings title go to the injected secret page handler. The root
 * view is padded by the system bar insets so content stays clear of the bars.
 */
package com.dallaza.firstapp

import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.dallaza.firstapp.databinding.ActivitySettingsBinding
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.views.SecretPage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class SettingsActivity : Hilt_SettingsActivity() {

  @Inject
  lateinit var secretPage: SecretPage

  lateinit var binding: ActivitySettingsBinding

  override fun finish() {
    super.finish()
    // Applied after every finish(), so releases before API 34 get the same exit animation that
    // onCreate registers on newer ones.
    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()

    // overrideActivityTransition exists only from UPSIDE_DOWN_CAKE (API 34); the finish() override
    // covers earlier releases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      overrideActivityTransition(
        OVERRIDE_TRANSITION_CLOSE,
        R.anim.fade_in,
        R.anim.slide_out_to_right
      )
    }
    binding = ActivitySettingsBinding.inflate(layoutInflater)

    setContentView(binding.root)

    binding.imageButtonClose.setOnClickListener {
      ClickUtils.animateClick(it)
      finish()
    }

    binding.textViewSettings.setOnClickListener {
      Log.debug("SettingsActivity>mesetOnClickListener")
      // Every tap is passed on with no counting here; any tap sequence is up to secretPage.
      secretPage.onClick()
    }

    // Needed because enableEdgeToEdge lets the layout draw under the status and navigation bars.
    // Returning insets unconsumed lets child views see them too.
    ViewCompat.setOnApplyWindowInsetsListener(binding.settingsRoot) { v, insets ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.updatePadding(
        top = systemBars.top,
        bottom = systemBars.bottom,
        left = systemBars.left,
        right = systemBars.right
      )
      insets
    }
  }
}
