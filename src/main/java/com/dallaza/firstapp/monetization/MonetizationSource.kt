/*
 * The source string is what the tracker sends as monetization_source.
 */
package com.dallaza.firstapp.monetization

/** Who paid for a monetized impression. */
enum class MonetizationSource(val source: String) {
    DTX("dtx")
}
