/*
 * Serializable record of four strings; appId and imageUrl use the JSON keys app_id and image_url.
 */
package com.welsavel.ignite.ageCheck.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgeRestrictedApp(
    @SerialName("app_id")
    val appId: String,
    val url: String,
    val name: String,
    @SerialName("image_url")
    val imageUrl: String,
)
