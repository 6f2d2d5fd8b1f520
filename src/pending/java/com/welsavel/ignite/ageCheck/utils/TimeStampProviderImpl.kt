package com.welsavel.ignite.ageCheck.utils

class TimeStampProviderImpl : TimeStampProvider {
    override fun now(): Long {
        // Wall-clock epoch milliseconds, which can jump if the device clock is changed.
        return System.currentTimeMillis()
    }
}
