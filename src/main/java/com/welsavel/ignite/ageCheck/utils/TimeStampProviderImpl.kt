/*
 * Implements the clock with System.currentTimeMillis, giving wall-clock milliseconds since the
 * Unix epoch.
 */
package com.welsavel.ignite.ageCheck.utils

import javax.inject.Inject

class TimeStampProviderImpl @Inject constructor() : TimeStampProvider {
    override fun now(): Long {
        return System.currentTimeMillis()
    }
}
