/*
 * Resolves the styling part of the config from the saved UI mode and two JSON strings shaped as
 * maps, and returns it for the parser to store.
 */
package com.welsavel.toolbar.common.provider

import android.content.Context
import android.content.res.Configuration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsavel.toolbar.common.model.config.AppStyling
import com.welsavel.toolbar.common.model.config.ColorSet
import com.welsavel.toolbar.common.model.config.styling.ThemeSet

/**
 * Picks the color set and theme set for the saved UI mode: discoverbarColorSets maps "light" and "dark" to a
 * color set, discoverbarThemeSets maps them to an icon theme code. Mode 0 follows the system's night mode.
 */
class ToolbarConfigProviderStylingHelper(private val preferencesProvider: PreferencesProvider) {
    private val gson = Gson()

    fun getAppStyling(context: Context, colorSetsStr: String, themeSetsStr: String, buttonOutlineOs12: Boolean?): AppStyling {
        val uiMode = preferencesProvider.getUiMode(context)
        // Example: uiMode 0 on a device in night mode gives the key dark, while uiMode 1 always
        // gives light.
        val key = if (isDark(context, uiMode)) "dark" else "light"
        // A blank string means there is no map, so the color set is null and Gson is never asked
        // to parse it.
        val colorSets: Map<String, ColorSet>? = colorSetsStr.takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, object : TypeToken<Map<String, ColorSet>>() {}.type) }
        val themeSets: Map<String, String>? = themeSetsStr.takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }
        // A key missing from either map gives null for that part; the theme code is wrapped as a
        // ThemeSet.
        return AppStyling(colorSets?.get(key), themeSets?.get(key)?.let { ThemeSet(it) }, buttonOutlineOs12, uiMode)
    }

    /**
     * Any value other than 1 or 2, not just 0, follows the system.
     */
    fun isDark(context: Context, uiMode: Int): Boolean = when (uiMode) {
        1 -> false
        2 -> true
        else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
