/*
 * Lists the four auto-start modes: ALWAYS, DEMAND, NEVER and TOS.
 */
package com.dallaza.firstapp.posseCommon

enum class AutoStartMode {
    ALWAYS,
    DEMAND,
    NEVER,
    TOS
}
