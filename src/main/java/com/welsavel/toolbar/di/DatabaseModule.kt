/*
 * A Hilt module that provides the Room database stored in toolbar_db. The destructive fallback
 * drops all tables when no migration covers a schema version change.
 */
package com.welsavel.toolbar.di

import android.content.Context
import androidx.room.Room
import com.welsavel.toolbar.data.db.AppDB
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    fun provideAppDB(context: Context): AppDB =
        Room.databaseBuilder(context, AppDB::class.java, "toolbar_db").fallbackToDestructiveMigration().build()
}
