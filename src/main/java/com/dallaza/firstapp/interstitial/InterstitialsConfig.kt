/*
 * Two data classes that the interstitials config is parsed into.
 */
package com.dallaza.firstapp.interstitial

/** Config interstitials_config, parsed with Gson: the FairBid app id and the placements to load. */
data class InterstitialsConfig(
    val appId: String?,
    val placements: List<Placement>,
)

/**
 * One placement, identified by its ID.
 */
data class Placement(
    val placementId: String,
)
