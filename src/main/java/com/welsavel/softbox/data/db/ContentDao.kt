/*
 * Room access to the single content table.
 */
package com.welsavel.softbox.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase

@Dao
abstract class ContentDao(private val db: RoomDatabase) {
    @Query("SELECT * FROM content")
    abstract fun getAll(): List<ContentEntity>

    @Insert
    abstract fun insertAll(items: List<ContentEntity>)

    @Query("DELETE FROM content")
    abstract fun deleteAll()

    fun replaceAll(items: List<ContentEntity>) = db.runInTransaction {
        deleteAll()
        insertAll(items)
    }
}
