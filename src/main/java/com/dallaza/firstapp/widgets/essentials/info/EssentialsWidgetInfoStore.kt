/*
 * Persists the one EssentialsWidgetInfo that EssentialsWidgetWorker writes and the widgets read,
 * as a single JSON file in a Jetpack DataStore. The Context extension below gives every caller in
 * the process the same DataStore, so reads and updates go through it one at a time.
 */
package com.dallaza.firstapp.widgets.essentials.info

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.gson.Gson
import java.io.InputStream
import java.io.OutputStream

object EssentialsWidgetInfoStore {
    /** Stores the info as JSON with Gson, like the configs it holds; unreadable data reads as empty. */
    private object InfoSerializer : Serializer<EssentialsWidgetInfo> {
        override val defaultValue = EssentialsWidgetInfo()

        /**
         * Gson returns null for an empty stream, so a file with nothing written yet reads as
         * defaultValue.
         */
        override suspend fun readFrom(input: InputStream): EssentialsWidgetInfo =
            Gson().fromJson(input.reader(), EssentialsWidgetInfo::class.java) ?: defaultValue

        override suspend fun writeTo(t: EssentialsWidgetInfo, output: OutputStream) =
            output.write(Gson().toJson(t).toByteArray())
    }

    val Context.essentialsWidgetInfoDataStore: DataStore<EssentialsWidgetInfo>
            by dataStore("essentials_widget_info.json", InfoSerializer)
}
