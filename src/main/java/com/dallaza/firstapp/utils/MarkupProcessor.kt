/*
 * Declares an empty injectable interface along with its implementation.
 */
package com.dallaza.firstapp.utils

import javax.inject.Inject

/** Bound in GenericAppUtilsModule; no caller uses a member yet. */
interface MarkupProcessor

class MarkupProcessorImpl @Inject constructor() : MarkupProcessor
