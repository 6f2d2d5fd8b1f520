@file:JvmName("AgeCheckResultKt")

package com.welsavel.ignite.ageCheck.model

/**
 * Returns false if the user is allowed to use the app. Otherwise true.
 */
fun AgeCheckResult.isRestricted(): Boolean = !(gateResult == GateResult.YES && (errorCode == null || errorCode == 0))

/**
 * Returns true if the result is set to initial value.
 */
fun AgeCheckResult.isInitialValue(): Boolean =
    gateResult == GateResult.NO && errorCode == 0 && reason == 0
