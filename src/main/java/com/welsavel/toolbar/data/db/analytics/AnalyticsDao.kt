/*
 * A Room DAO that writes one button click row per call.
 */
package com.welsavel.toolbar.data.db.analytics

import androidx.room.Dao
import androidx.room.Insert

@Dao
interface AnalyticsDao {
    @Insert
    fun insertClick(click: UserClickEntity)
}
