/*
 * Maps a message's type string to an enum value by name, ignoring case. Example: push and PUSH
 * both give PUSH.
 */
package com.dallaza.firstapp.fsd

/** The message's "type": content to show (FSD), an alert that is only a notification (PUSH), or a command. */
enum class NotificationType {
    FSD, PUSH, COMMAND;

    companion object {
        /** A missing or unknown type counts as FSD. */
        fun of(type: String?) = entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: FSD
    }
}
