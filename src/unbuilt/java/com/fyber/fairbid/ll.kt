/*
 * Adapts MediationManager to js. b forwards the pause signal to the manager. a ignores the signal,
 * calls trackBackground, and sends a user-session-in-background event tagged with the raw user id.
 */
package com.fyber.fairbid

import com.fyber.fairbid.mediation.MediationManager

class ll(val a: MediationManager) : js {
    override fun b(pauseSignal: i8) {
        a.a(pauseSignal)
    }

    override fun a(pauseSignal: i8) {
        MediationManager.k(a).trackBackground()

        // Report that the user session moved to the background
        val w = MediationManager.c(a)
        val rawUserId = MediationManager.j(a).getRawUserId()
        val event = w.a.a(t2.USER_SESSION_IN_BACKGROUND)
        event.k.put("user_id", rawUserId)
        hp.a(w.g_2, event, "event", event, true)
    }
}
