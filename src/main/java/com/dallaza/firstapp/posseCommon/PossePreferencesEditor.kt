/*
 * Stages writes on one SharedPreferences.Editor and records each key it touches. apply or commit
 * then writes them and passes the key list to every change listener of the file.
 */
package com.dallaza.firstapp.posseCommon

import android.annotation.SuppressLint

/**
 * Writes to a [PossePreferences] file. Doubles are stored as their raw bits in a Long
 * (PossePreferences.getDouble reads them back); a null value removes the key.
 * The listeners of the file hear the changed keys when the changes are applied or committed.
 */
@SuppressLint("CommitPrefEdits")
class PossePreferencesEditor(private val preferences: PossePreferences) {
    private val editor = preferences.sharedPreferences.edit()
    private val changedKeys = mutableListOf<String>()

    fun put(key: String, value: Any?): PossePreferencesEditor {
        // setOf(1, 2) is stored as the strings "1" and "2", and unlisted types such as Char become
        // their toString text.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, value.toRawBits())
            is Boolean -> editor.putBoolean(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> editor.putString(key, value.toString())
        }
        // A list, not a set: putting one key twice reports it twice.
        changedKeys.add(key)
        return this
    }

    fun remove(key: String): PossePreferencesEditor {
        editor.remove(key)
        changedKeys.add(key)
        return this
    }

    fun clear(): PossePreferencesEditor {
        // Android runs clear before this editor's puts whatever the call order, so those puts
        // survive.
        changedKeys.addAll(preferences.sharedPreferences.all.keys)
        editor.clear()
        return this
    }

    fun apply() {
        editor.apply()
        notifyListeners()
    }

    fun commit(): Boolean {
        val result = editor.commit()
        notifyListeners()
        return result
    }

    private fun notifyListeners() {
        // Copied and then cleared, so the editor can start a new batch.
        val keys = changedKeys.toList()
        changedKeys.clear()
        preferences.changeListeners.forEach { it(keys) }
    }
}
