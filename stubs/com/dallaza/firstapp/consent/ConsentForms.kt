// Stand-in for the GDPR/CCPA consent service (a consent-management SDK that no registry serves):
// the settings' "manage privacy" row calls it to show the consent screens again. There is no
// consent SDK here, so the calls only record that a screen was asked for.
package com.dallaza.firstapp.consent

import com.dallaza.firstapp.posseCommon.Log

/** The GDPR vendor consent form. */
object UserConsentPopUpForm {
    fun forceVendorScEShow() = Log.debug("[CONSENT] vendor consent screen requested")
}

/** The CCPA opt-out screen. */
object CcpaUtils {
    fun forceCcpaScEShow() = Log.debug("[CONSENT] CCPA screen requested")
}
