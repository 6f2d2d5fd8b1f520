/*
 * A Room row for one button click. An id of 0 lets Room generate the key, and the time is in epoch
 * milliseconds.
 */
package com.welsavel.toolbar.data.db.analytics

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_click")
data class UserClickEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val label: String?,
    val link: String?,
    val time: Long
)
