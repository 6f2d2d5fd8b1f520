/*
 * Room type converters that store the per-locale button map as a JSON string and read it back.
 */
package com.welsavel.toolbar.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsavel.toolbar.common.model.config.notificationButtons.LocalizedButton

class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromLocalized(value: Map<String, LocalizedButton>): String = gson.toJson(value)

    @TypeConverter
    fun toLocalized(value: String): Map<String, LocalizedButton> =
        gson.fromJson(value, object : TypeToken<Map<String, LocalizedButton>>() {}.type) ?: emptyMap()
}
