/*
 * Declares a member-less interface and an injectable implementation that adds nothing to it.
 */
package com.dallaza.firstapp.permissions

import javax.inject.Inject

/** Bound in GenericAppUtilsModule; no caller uses a member yet. */
interface PermissionRequestHelper

class PermissionRequestHelperImpl @Inject constructor() : PermissionRequestHelper
