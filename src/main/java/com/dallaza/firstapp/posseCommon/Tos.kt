/*
 * Interface for the terms acceptance state and the campaign URL.
 */
package com.dallaza.firstapp.posseCommon

/** The user's acceptance of the terms of service, and the campaign that asks for it. */
interface Tos {
    var accepted: Boolean

    fun setCampaignUrl(url: String)
}
