/*
 * Keeps the terms-of-service answer and a campaign URL for the Tos interface under fixed keys in
 * one PossePreferences store, which each instance looks up once; every get of accepted reads the
 * store again.
 */
package com.dallaza.firstapp

import android.content.Context
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.Tos
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Keeps the acceptance and the campaign URL in the "tos" store. */
class TosImpl @Inject constructor(@ApplicationContext context: Context) : Tos {
    private val preferences = PossePreferences.getInstance(context, "tos")

    override var accepted: Boolean
        get() = preferences["accepted", false]
        set(value) = preferences.edit().put("accepted", value).apply()

    override fun setCampaignUrl(url: String) {
        preferences.edit().put("campaign_url", url).apply()
    }
}
