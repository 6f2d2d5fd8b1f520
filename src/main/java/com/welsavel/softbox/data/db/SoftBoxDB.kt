package com.welsavel.softbox.data.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase

@Entity(tableName = "content")
data class ContentEntity(
    @PrimaryKey val id: String,
    val title: String,
    val link: String,
    val preview: String?,
    val category: String?
)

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

@Database(entities = [ContentEntity::class], version = 1, exportSchema = false)
abstract class SoftBoxDB : RoomDatabase() {
    abstract fun contentDao(): ContentDao

    companion object {
        @Volatile
        private var instance: SoftBoxDB? = null

        fun getInstance(context: Context): SoftBoxDB = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, SoftBoxDB::class.java, "softbox_db")
                .build().also { instance = it }
        }
    }
}
