/*
 * Contract for deciding whether to ask the user for overlay permission.
 */
package com.dallaza.firstapp

interface OverlayPermissionVerifier {
    fun shouldRequestOverlayPermission(): Boolean
}
