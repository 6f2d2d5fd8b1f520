/*
 * The contract for reporting one monetized impression, implemented by MonetizationTrackerImpl.
 */
package com.dallaza.firstapp.monetization

interface MonetizationTracker {
    fun trackMonetization(data: MonetizationData)
}
