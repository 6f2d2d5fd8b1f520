/*
 * A marker interface with an empty injectable implementation.
 */
package com.welsavel.softbox.data.util

import javax.inject.Inject

interface InterestsLabelUtils

class InterestsLabelUtilsImpl @Inject constructor() : InterestsLabelUtils
