/*
 * Gives a tapped view a short press animation.
 */
package com.dallaza.firstapp

import android.view.View

/** Click feedback on views. */
object ClickUtils {
    /** Shrinks the view a little and lets it grow back. */
    fun animateClick(view: View) {
        // Each half lasts 80 ms; withEndAction starts the return to full size only after the
        // shrink ends.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }.start()
    }
}
