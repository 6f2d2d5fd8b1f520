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

/** How often the user opened content of a category. */
@Entity(tableName = "interest")
data class InterestEntity(@PrimaryKey val category: String, val weight: Int)

@Dao
abstract class ContentDao(private val db: RoomDatabase) {
    @Query("SELECT * FROM content")
    abstract fun getAll(): List<ContentEntity>

    @Query("SELECT category FROM content WHERE link = :link")
    abstract fun getCategoryByLink(link: String): String?

    @Insert
    abstract fun insertAll(items: List<ContentEntity>)

    @Query("DELETE FROM content")
    abstract fun deleteAll()

    fun replaceAll(items: List<ContentEntity>) = db.runInTransaction {
        deleteAll()
        insertAll(items)
    }

    @Query("SELECT * FROM interest")
    abstract fun getInterests(): List<InterestEntity>

    @Query("INSERT OR IGNORE INTO interest (category, weight) VALUES (:category, 0)")
    abstract fun addInterest(category: String)

    @Query("UPDATE interest SET weight = weight + 1 WHERE category = :category")
    abstract fun incrementInterest(category: String)
}

@Database(entities = [ContentEntity::class, InterestEntity::class], version = 1, exportSchema = false)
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
