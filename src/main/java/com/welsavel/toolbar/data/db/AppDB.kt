/*
 * Declares the app's Room database over button-config and click-analytics tables and exposes one
 * DAO for each area. Converters apply to every entity and DAO in it.
 */
package com.welsavel.toolbar.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.welsavel.toolbar.data.db.analytics.AnalyticsDao
import com.welsavel.toolbar.data.db.analytics.UserClickDrawerEntity
import com.welsavel.toolbar.data.db.analytics.UserClickEntity
import com.welsavel.toolbar.data.db.buttonConfig.ButtonConfigDao
import com.welsavel.toolbar.data.db.buttonConfig.ButtonConfigEntity
import com.welsavel.toolbar.data.db.buttonConfig.ButtonConfigEntityIndexed

/**
 * Any change to these entities needs a version bump and a Room migration. With exportSchema set,
 * Room exports each version's schema when a schema location is configured.
 */
@Database(
    entities = [
        ButtonConfigEntity::class,
        ButtonConfigEntityIndexed::class,
        UserClickEntity::class,
        UserClickDrawerEntity::class
    ],
    version = 7,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class AppDB : RoomDatabase() {
    abstract fun buttonConfigDao(): ButtonConfigDao
    abstract fun analyticsDao(): AnalyticsDao
}
