package com.welsavel.toolbar.common.provider

import android.content.Context
import android.content.res.Configuration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsavel.toolbar.common.model.config.AppStyling
import com.welsavel.toolbar.common.model.config.ColorSet
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.model.config.ToolbarContentConfig
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.common.model.config.notificationButtons.LocalizedButton
import com.welsavel.toolbar.common.model.config.styling.ThemeSet
import java.util.Locale

/** The discoverbarConfig JSON; a button's place in the bar is its position, else its order in the list. */
private class ToolbarConfigDto(
    val buttons: List<ButtonDto>?,
    val visibleButtons: Int?,
    val lockedButtonIds: List<Int>?,
    val fallbackLocale: String?,
    val buttonOutlineOs12: Boolean?,
    val hideOnLockedScreen: Boolean?,
    val tickerEnabled: Boolean?
)

private class ButtonDto(
    val id: Long,
    val position: Int?,
    val category: String?,
    val useInterstitial: Boolean?,
    val enableTrustedWebActivity: Boolean?,
    val localized: Map<String, LocalizedButton>?
)

class ToolbarConfigProviderHelper(private val stylingHelper: ToolbarConfigProviderStylingHelper) {
    private val gson = Gson()

    fun parseConfig(
        context: Context,
        tbConfigStr: String,
        colorSetsStr: String,
        themeSetsStr: String,
        experimentName: String?,
        experimentVariant: String?
    ): ToolbarConfigModel {
        val dto = gson.fromJson(tbConfigStr, ToolbarConfigDto::class.java)
            ?: throw IllegalArgumentException("discoverbarConfig is empty")
        val buttons = dto.buttons.orEmpty()
            .mapIndexed { index, it ->
                ButtonConfigModel(
                    id = it.id,
                    positionIndex = it.position ?: index,
                    useInterstitial = it.useInterstitial == true,
                    category = it.category,
                    enableTrustedWebActivity = it.enableTrustedWebActivity == true,
                    localized = it.localized.orEmpty()
                )
            }
            .sortedBy { it.positionIndex }
        return ToolbarConfigModel(
            customButtons = buttons,
            visibleButtonsCount = dto.visibleButtons ?: buttons.size,
            lockedButtonIds = dto.lockedButtonIds,
            fallbackLocale = dto.fallbackLocale?.let { Locale.forLanguageTag(it) },
            appStyling = stylingHelper.getAppStyling(context, colorSetsStr, themeSetsStr, dto.buttonOutlineOs12),
            contentConfig = ToolbarContentConfig(dto.tickerEnabled == true),
            hideOnLockedScreen = dto.hideOnLockedScreen == true,
            experimentName = experimentName,
            experimentVariant = experimentVariant
        )
    }
}

/**
 * Picks the color set and theme set for the saved UI mode: discoverbarColorSets maps "light" and "dark" to a
 * color set, discoverbarThemeSets maps them to an icon theme code. Mode 0 follows the system's night mode.
 */
class ToolbarConfigProviderStylingHelper(private val preferencesProvider: PreferencesProvider) {
    private val gson = Gson()

    fun getAppStyling(context: Context, colorSetsStr: String, themeSetsStr: String, buttonOutlineOs12: Boolean?): AppStyling {
        val uiMode = preferencesProvider.getUiMode(context)
        val key = if (isDark(context, uiMode)) "dark" else "light"
        val colorSets: Map<String, ColorSet>? = colorSetsStr.takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, object : TypeToken<Map<String, ColorSet>>() {}.type) }
        val themeSets: Map<String, String>? = themeSetsStr.takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }
        return AppStyling(colorSets?.get(key), themeSets?.get(key)?.let { ThemeSet(it) }, buttonOutlineOs12, uiMode)
    }

    fun isDark(context: Context, uiMode: Int): Boolean = when (uiMode) {
        1 -> false
        2 -> true
        else -> context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
