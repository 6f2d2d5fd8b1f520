/*
 * Stores config buttons and the user's arrangement in two tables and reads them back merged. Every
 * read goes through ARRANGED, which lays a saved position and customization flag from
 * button_config_indexed over each button_config row, falling back to the config's own values.
 * saveNewRemoteData replaces the config rows in one transaction and then prunes arrangements for
 * buttons that are no longer present.
 */
package com.welsavel.toolbar.data.db.buttonConfig

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/**
 * The LEFT JOIN keeps buttons that have no saved arrangement, and COALESCE then picks the config
 * values for them. The column aliases match ButtonConfigEntity's fields so Room can map the rows.
 */
private const val ARRANGED = "SELECT b.id, b.replaceable, b.useInterstitial, b.category, b.enableTrustedWebActivity, " +
    "b.localized, b.lastUpdate, COALESCE(i.positionIndex, b.positionIndex) AS positionIndex, " +
    "COALESCE(i.isOptionForCustomization, b.isOptionForCustomization) AS isOptionForCustomization " +
    "FROM button_config b LEFT JOIN button_config_indexed i ON b.id = i.id"

@Dao
abstract class ButtonConfigDao(private val db: RoomDatabase) {
    /**
     * Returns only bar buttons, in position order. This variant blocks, while the Flow variant
     * below emits again whenever either table changes.
     */
    @Query("SELECT * FROM ($ARRANGED) WHERE isOptionForCustomization = 0 ORDER BY positionIndex")
    abstract fun getButtonConfigsForToolbarSync(): List<ButtonConfigEntity>

    @Query("SELECT * FROM ($ARRANGED) WHERE isOptionForCustomization = 0 ORDER BY positionIndex")
    abstract fun getButtonConfigsForToolbar(): Flow<List<ButtonConfigEntity>>

    @Query("SELECT * FROM ($ARRANGED) ORDER BY positionIndex")
    abstract fun getButtonConfigsForCustomization(): Flow<List<ButtonConfigEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<ButtonConfigEntity>)

    @Query("DELETE FROM button_config WHERE lastUpdate < :time")
    abstract fun deleteOlderThan(time: Long)

    @Query("DELETE FROM button_config_indexed WHERE id NOT IN (SELECT id FROM button_config)")
    abstract fun deleteUnknownPositions()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateAllForPosition(list: List<ButtonConfigEntityIndexed>)

    /** The config's buttons replace the old ones; the first [visibleCount] of them show in the bar, the rest wait in customization. */
    fun saveNewRemoteData(list: List<ButtonConfigEntity>, time: Long, visibleCount: Int) = db.runInTransaction {
        // sortedBy copies the list but not the entities, so the flags land on the same objects
        // inserted next. With visibleCount 3, the three lowest positionIndex values are shown and
        // the rest become options, and ties keep their input order. A saved arrangement still
        // overrides these flags on read.
        list.sortedBy { it.positionIndex }.forEachIndexed { index, it -> it.isOptionForCustomization = index >= visibleCount }
        insertAll(list)
        // Removes rows whose lastUpdate is before time, so inserted rows survive only if their
        // lastUpdate is at least time.
        deleteOlderThan(time)
        // This runs after the delete, so arrangements belonging to removed buttons go too.
        deleteUnknownPositions()
    }
}
