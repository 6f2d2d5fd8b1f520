/*
 * Enum with one app kind, STI, stored as "sti".
 */
package com.dallaza.firstapp.posseCommon

/** The kind of app a widget entry opens; type is the value stored and reported. */
enum class AppType(val type: String) {
    STI("sti")
}
