/*
 * Supplies the current time as a Long behind an interface that implementations fill in.
 */
package com.welsavel.ignite.ageCheck.utils

interface TimeStampProvider {
    fun now(): Long
}
