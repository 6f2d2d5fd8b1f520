/*
 * Counts taps and shows a dialog fragment once the count reaches five.
 */
package com.dallaza.firstapp.views

import androidx.fragment.app.FragmentActivity
import com.dallaza.firstapp.fragment.settings.SecretPageFragment
import com.dallaza.firstapp.posseCommon.ApplicationConstants
import javax.inject.Inject

/** The hidden debug page: every fifth tap on a screen's title opens SecretPageFragment over the activity. */
class SecretPage @Inject constructor(private val activity: FragmentActivity) {
    private var taps = 0

    fun onClick() {
        // Pre-increment means the fifth call makes taps 5 and passes the check, while calls one to
        // four return early.
        if (++taps < TAPS_TO_OPEN) return
        // The count resets before the dialog shows, so the next five taps are counted afresh.
        taps = 0
        val manager = activity.supportFragmentManager
        // The tag check stops a second dialog from stacking on one already shown.
        if (manager.findFragmentByTag(ApplicationConstants.SECRET_PAGE) == null) {
            SecretPageFragment().show(manager, ApplicationConstants.SECRET_PAGE)
        }
    }

    companion object {
        const val TAPS_TO_OPEN = 5
    }
}
