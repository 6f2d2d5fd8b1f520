/*
 * Runs an operation, logs any Exception and returns null in its place; Errors are not caught.
 */
package com.welsavel.toolbar.common.util

import com.dallaza.firstapp.posseCommon.Log

object ConsistencyUtil {
    fun <T> safelyPerformGenericOperation(operation: () -> T): T? = try {
        operation()
    } catch (e: Exception) {
        Log.error("safelyPerformGenericOperation :: failed", e)
        null
    }

    /**
     * The Unit result is dropped, so a caller can't tell a failure from a success.
     */
    fun safelyPerformOperation(operation: () -> Unit) {
        safelyPerformGenericOperation(operation)
    }
}
