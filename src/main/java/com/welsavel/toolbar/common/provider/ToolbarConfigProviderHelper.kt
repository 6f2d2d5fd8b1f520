/*
 * Turns the three config strings into a ToolbarConfigModel. Gson parses the main JSON into DTOs,
 * the buttons become ButtonConfigModels ordered by position, and the styling helper adds the
 * colors and icon theme for the saved UI mode.
 */
package com.welsavel.toolbar.common.provider

import android.content.Context
import com.google.gson.Gson
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel
import com.welsavel.toolbar.common.model.config.ToolbarContentConfig
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import java.util.Locale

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
        // Gson returns null for empty input, and that null becomes an IllegalArgumentException;
        // malformed JSON throws from Gson itself.
        val dto = gson.fromJson(tbConfigStr, ToolbarConfigDto::class.java)
            ?: throw IllegalArgumentException("discoverbarConfig is empty")
        // A missing position falls back to the button's index in the list, and then the list is
        // sorted. Example: A with no position, B with position 0 and C with no position get 0, 0
        // and 2, and the stable sort keeps them as A, B, C.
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
