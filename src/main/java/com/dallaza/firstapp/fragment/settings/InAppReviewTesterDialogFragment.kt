/*
 * A dialog fragment whose whole view is a ComposeView showing InAppReviewTesterContent. That
 * content receives both the fragment and the view it is drawn in.
 */
package com.dallaza.firstapp.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

/** Shows the in-app review dialog with its test copy. */
class InAppReviewTesterDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { InAppReviewTesterContent(this@InAppReviewTesterDialogFragment, this) } }
}
