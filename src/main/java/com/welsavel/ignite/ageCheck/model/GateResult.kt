/*
 * A three-state verdict. kotlinx serialization writes the constant names, which equal each value
 * string.
 */
package com.welsavel.ignite.ageCheck.model

import kotlinx.serialization.Serializable

/** The age gate's verdict; [value] is what the providers' cursors, the worker's output and its event carry. */
@Serializable
enum class GateResult(val value: String) {
    YES("YES"),
    NO("NO"),
    PENDING("PENDING"),
}
