/*
 * Serializable pair of a link string and an image string.
 */
package com.welsavel.ignite.ageCheck.data

import kotlinx.serialization.Serializable

@Serializable
data class Creative(
    val link: String,
    val image: String
)
