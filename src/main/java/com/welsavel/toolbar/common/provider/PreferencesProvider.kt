/*
 * Two small providers: one stores the UI mode in private shared preferences, and the other builds
 * a Play Store link for the app that an intent names.
 */
package com.welsavel.toolbar.common.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.welsavel.toolbar.common.model.PlayStoreUriBundle

/** The toolbar's own settings: the UI mode (0 system, 1 light, 2 dark). */
class PreferencesProvider {
    /**
     * The preferences are opened on each call; with a different file name, the mode would read
     * back as the default 0.
     */
    private fun prefs(context: Context) = context.getSharedPreferences("toolbar_prefs", Context.MODE_PRIVATE)

    /**
     * Returns 0 when nothing has been saved, which makes the bar follow the system.
     */
    fun getUiMode(context: Context): Int = prefs(context).getInt(KEY_UI_MODE, 0)

    fun setUiMode(context: Context, uiMode: Int) {
        // apply writes in the background, so the call returns at once.
        prefs(context).edit().putInt(KEY_UI_MODE, uiMode).apply()
    }

    companion object {
        private const val KEY_UI_MODE = "ui_mode"
    }
}

/** The Play Store page of the app that an intent link names, with the click's utm values as referrer. */
class PlayStoreUriProvider(bundle: PlayStoreUriBundle, intent: Intent) {
    val playStoreUri: Uri = Uri.parse("market://details").buildUpon()
        .appendQueryParameter("id", intent.`package` ?: intent.component?.packageName ?: intent.data?.host)
        .appendQueryParameter(
            "referrer",
            Uri.Builder().appendQueryParameter("utm_source", bundle.utmSource)
                .appendQueryParameter("utm_medium", bundle.utmMedium)
                .appendQueryParameter("utm_content", bundle.buttonNameEn).build().encodedQuery
        )
        .build()
}
