/*
 * Gson-mapped settings object whose four fields read the same-named JSON keys and default to false
 * or zero.
 */
package com.dallaza.firstapp.ageCheck.data

import com.google.gson.annotations.SerializedName
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport

@ExcludeFromJacocoGeneratedReport
data class AgeCheckOverrideConfig(
    @SerializedName("isFake") val isFake: Boolean = false,
    @SerializedName("error") val error: Int = 0,
    @SerializedName("reason") val reason: Int = 0,
    @SerializedName("delayMs") val delayMs: Long = 0,
)
