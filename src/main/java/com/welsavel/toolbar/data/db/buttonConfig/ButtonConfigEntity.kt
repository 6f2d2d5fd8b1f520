package com.welsavel.toolbar.data.db.buttonConfig

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.welsavel.toolbar.common.model.config.notificationButtons.LocalizedButton

/** A button as the config gives it. */
@Entity(tableName = "button_config")
data class ButtonConfigEntity(
    @PrimaryKey val id: Long,
    val replaceable: Boolean,
    var isOptionForCustomization: Boolean,
    val positionIndex: Int,
    val useInterstitial: Boolean,
    val category: String?,
    val enableTrustedWebActivity: Boolean,
    val localized: Map<String, LocalizedButton>,
    var lastUpdate: Long = 0
)

/** The user's arrangement of a button, kept apart so that new config keeps it. */
@Entity(tableName = "button_config_indexed")
data class ButtonConfigEntityIndexed(
    @PrimaryKey val id: Long,
    val positionIndex: Int,
    val isOptionForCustomization: Boolean
)
