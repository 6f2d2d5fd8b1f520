/*
 * One feed item as a row, keyed by the feed's string id. preview and category may be null.
 */
package com.welsavel.softbox.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "content")
data class ContentEntity(
    @PrimaryKey val id: String,
    val title: String,
    val link: String,
    val preview: String?,
    val category: String?
)
