package com.dallaza.firstapp.monetization

import com.dallaza.firstapp.posseCommon.MonetizationType

/** One monetized impression: how it earns, who paid and what (the net payout for CPM). */
data class MonetizationData(
    val type: MonetizationType,
    val source: MonetizationSource,
    val value: Double,
)
