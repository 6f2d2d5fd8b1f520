/*
 * Declares an empty interface and its injectable empty implementation.
 */
package com.dallaza.firstapp.tracker

import javax.inject.Inject

/** Bound in GenericAppUtilsModule; no caller uses a member yet. */
interface PageTracker

class PageTrackerImpl @Inject constructor() : PageTracker
