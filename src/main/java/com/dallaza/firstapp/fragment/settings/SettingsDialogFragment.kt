/*
 * Puts a content URL into the activity's shared view model when the dialog is created, and passes
 * the dismissal on afterwards. This lets the activity decide what happens once the dialog closes.
 */
package com.dallaza.firstapp.fragment.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.dallaza.firstapp.R
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import com.dallaza.firstapp.viewmodels.ContentFragmentViewModel

/**
 * A full-screen dialog of web content: the URL in its arguments (ApplicationConstants.ARG_CONTENT_URL)
 * goes to the activity's ContentFragmentViewModel, which its ContentFragment loads. The dismissal is
 * handed on to the activity when it listens for it.
 */
class SettingsDialogFragment : DialogFragment() {
    private val contentViewModel: ContentFragmentViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogFragStyle)
        // This is written in onCreate, before any view exists, so the content view can find the
        // URL as soon as it starts observing. With no arguments or no key the value becomes null,
        // and ContentFragment's load ignores null.
        contentViewModel.contentUrl.value = arguments?.getString(ApplicationConstants.ARG_CONTENT_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_dialog, container, false)

    /**
     * The activity is told only if it implements OnDismissListener; otherwise the dismissal goes
     * no further.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }
}
