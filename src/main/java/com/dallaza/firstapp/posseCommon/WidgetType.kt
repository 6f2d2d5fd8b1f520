/*
 * Enum with one widget kind, ATT, reported as "att".
 */
package com.dallaza.firstapp.posseCommon

/** The widget an analytics tap comes from; type is the value reported. */
enum class WidgetType(val type: String) {
    ATT("att")
}
