/*
 * Shows the feedback page as a dialog over an otherwise empty activity, and finishes the activity
 * when that dialog is dismissed. The URL comes from a string resource passed through
 * UrlTemplateUtils. It is then handed to a SettingsDialogFragment as an argument.
 */
package com.dallaza.firstapp

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.dallaza.firstapp.fragment.settings.SettingsDialogFragment
import com.dallaza.firstapp.posseCommon.UrlTemplateUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class FeedbackActivity : Hilt_FeedbackActivity(), DialogInterface.OnDismissListener {

    @Inject
    lateinit var urlTemplateUtils: UrlTemplateUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        val replacedUrl = urlTemplateUtils.replaceUrlParams(getString(R.string.feedback_link))
        val args = Bundle().apply {
            // Keyed by a literal string, so it has to stay identical to the key the fragment
            // reads.
            putString("com.dallaza.firstapp.fragment.ContentFragment.CONTENT_URL", replacedUrl)
        }
        val feedbackFragment = SettingsDialogFragment().apply { arguments = args }
        // A recreated activity has its dialog back already.
        if (savedInstanceState == null) feedbackFragment.show(supportFragmentManager, "feedback Fragment")
    }

    /** Closing the feedback dialog closes the activity. */
    override fun onDismiss(dialog: DialogInterface?) {
        finish()
    }
}
