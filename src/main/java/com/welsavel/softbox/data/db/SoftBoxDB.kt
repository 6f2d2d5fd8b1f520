/*
 * A process-wide Room database holding the content table.
 */
package com.welsavel.softbox.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ContentEntity::class], version = 1, exportSchema = false)
abstract class SoftBoxDB : RoomDatabase() {
    abstract fun contentDao(): ContentDao

    companion object {
        @Volatile
        private var instance: SoftBoxDB? = null

        /**
         * The volatile read skips the lock once the database is built, and the second check inside
         * the lock stops two threads from building two databases. Keeping the application context
         * avoids holding an Activity.
         */
        fun getInstance(context: Context): SoftBoxDB = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, SoftBoxDB::class.java, "softbox_db")
                .build().also { instance = it }
        }
    }
}
