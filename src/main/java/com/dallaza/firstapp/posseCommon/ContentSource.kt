/*
 * Enumerates where content was opened from, each with a lowercase string value.
 */
package com.dallaza.firstapp.posseCommon

enum class ContentSource (val value: String){
    APP("app"),

    FSD("fsd"),

    WIDGET("widget"),

    NOTIFICATION("notification")
}
