package com.welsavel.toolbar.data.db.analytics

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey

@Entity(tableName = "user_click")
data class UserClickEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val label: String?,
    val link: String?,
    val time: Long
)

@Entity(tableName = "user_click_drawer")
data class UserClickDrawerEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val label: String?,
    val time: Long
)

@Dao
interface AnalyticsDao {
    @Insert
    fun insertClick(click: UserClickEntity)
}
