/*
 * Enum of earning kinds, CPM and HOUSE, with lowercase values.
 */
package com.dallaza.firstapp.posseCommon

/** How a placement earns; type is the value stored and reported. */
enum class MonetizationType(val type: String) {
    CPM("cpm"),
    HOUSE("house")
}
