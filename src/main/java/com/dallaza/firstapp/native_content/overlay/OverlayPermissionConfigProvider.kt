/*
 * Declares an empty interface and an injectable implementation of it; neither has members.
 */
package com.dallaza.firstapp.native_content.overlay

import javax.inject.Inject

/** Bound in GenericAppUtilsModule; no caller uses a member yet. */
interface OverlayPermissionConfigProvider

class OverlayPermissionConfigProviderImpl @Inject constructor() : OverlayPermissionConfigProvider
