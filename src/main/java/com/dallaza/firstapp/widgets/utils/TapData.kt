/*
 * Parcelable value carrying a tapped item's image URL, link, position, title and nullable package
 * name.
 */
package com.dallaza.firstapp.widgets.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TapData(
    val imageUrl: String,
    val url: String,
    val position: Int,
    val title: String,
    val packageName: String?
): Parcelable
