/*
 * Receives a widget tap through an explicit intent that carries a parcelable TapData. It forwards
 * the tap to its view model and finishes immediately.
 */
package com.dallaza.firstapp.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import com.dallaza.firstapp.widgets.utils.TapData
import dagger.hilt.android.AndroidEntryPoint

/** Invisible activity that a widget tap starts: it hands the TapData to ClickProxyViewModel and ends. */
@AndroidEntryPoint(ComponentActivity::class)
class ClickProxyActivity : Hilt_ClickProxyActivity() {
    private val viewModel: ClickProxyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // IntentCompat reads the parcelable type-safely on every API level. A missing extra is
        // skipped, and the activity still finishes.
        IntentCompat.getParcelableExtra(intent, EXTRA_TAP, TapData::class.java)?.let { viewModel.onTap(this, it) }
        finish()
    }

    companion object {
        private const val EXTRA_TAP = "tap_data"

        /**
         * Callers must build the intent here so that the extra key matches what onCreate reads.
         */
        fun intent(context: Context, tap: TapData): Intent =
            Intent(context, ClickProxyActivity::class.java).putExtra(EXTRA_TAP, tap)
    }
}
