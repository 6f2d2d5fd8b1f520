/*
 * Debounces work on the main looper with a single pending Runnable.
 */
package com.dallaza.firstapp.utils

import android.os.Handler
import android.os.Looper
import javax.inject.Inject

interface FlowController {
    /** Runs the block on the main thread once no other call came within the last ms milliseconds. */
    fun debounce(ms: Long, block: () -> Unit)
}

class FlowControllerImpl @Inject constructor() : FlowController {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun debounce(ms: Long, block: () -> Unit) {
        // Cancels the earlier block, so only the last call of a burst runs. Example: with ms 300,
        // calls at 0 and 200 run only the second block, at 500.
        pending?.let(handler::removeCallbacks)
        // pending is cleared before the block runs, so a debounce called from inside the block
        // schedules a new run.
        pending = Runnable { pending = null; block() }.also { handler.postDelayed(it, ms) }
    }
}
