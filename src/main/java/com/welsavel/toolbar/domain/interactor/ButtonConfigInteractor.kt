/*
 * A domain layer over ButtonConfigRepository. Reads and remote saves pass straight through, while
 * saveCustomization turns the user's two lists into positions, stores them and logs the result.
 */
package com.welsavel.toolbar.domain.interactor

import android.content.Context
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.data.repository.ButtonConfigRepository

class ButtonConfigInteractor(
    private val repository: ButtonConfigRepository,
    private val analyticsInteractor: AnalyticsInteractor
) {
    fun getButtonConfigs() = repository.getButtonConfigs()

    fun getButtonConfigsLiveData() = repository.getButtonConfigsLiveData()

    fun getButtonConfigsForCustomizationLiveData() = repository.getButtonConfigsForCustomizationLiveData()

    fun saveNewRemoteData(buttonConfigs: List<ButtonConfigModel>, visibleButtonsCount: Int, lockedButtonIds: List<Int>?) =
        repository.saveNewRemoteData(buttonConfigs, visibleButtonsCount, lockedButtonIds)

    /** Saves the user's arrangement: the bar's buttons in their order, then the ones left out. */
    fun saveCustomization(context: Context, buttons: List<ButtonConfigModel>, options: List<ButtonConfigModel>) {
        // This changes the given models in place, and the bar buttons take positions 0 to n-1. For
        // example, 3 buttons and 2 options get positions 0, 1, 2 and 3, 4.
        buttons.forEachIndexed { index, it -> it.positionIndex = index; it.isOptionForCustomization = false }
        options.forEachIndexed { index, it -> it.positionIndex = buttons.size + index; it.isOptionForCustomization = true }
        // Both lists are written together, so every button gets an arrangement row.
        repository.updateButtonPosition(buttons + options)
        analyticsInteractor.logEvent(
            context, AnalyticsEvent(Constants.EVENT_CUSTOMIZE_SAVED, mapOf("buttons" to buttons.joinToString(",") { it.id.toString() }))
        )
    }
}
