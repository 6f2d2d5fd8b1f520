package com.welsavel.toolbar.domain.interactor

import android.content.Context
import android.content.res.Configuration
import com.welsavel.toolbar.common.constant.Constants
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.data.analytics.AnalyticsEvent
import com.welsavel.toolbar.data.repository.ButtonConfigRepository
import com.welsavel.toolbar.data.repository.impl.AnalyticsRepositoryImpl

class AnalyticsInteractor(private val repository: AnalyticsRepositoryImpl, val userId: String) {
    /** Parameters sent with every event: the user, the language and the night mode of the moment. */
    fun setDefaultParams(context: Context) {
        val configuration = context.resources.configuration
        repository.setDefaultParams(
            context, mapOf(
                "mpid" to userId,
                "locale" to configuration.locales[0].toLanguageTag(),
                "dark_mode" to (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES).toString()
            )
        )
    }

    fun logEvent(context: Context, event: AnalyticsEvent) = repository.logEvent(context, event)
}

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
        buttons.forEachIndexed { index, it -> it.positionIndex = index; it.isOptionForCustomization = false }
        options.forEachIndexed { index, it -> it.positionIndex = buttons.size + index; it.isOptionForCustomization = true }
        repository.updateButtonPosition(buttons + options)
        analyticsInteractor.logEvent(
            context, AnalyticsEvent(Constants.EVENT_CUSTOMIZE_SAVED, mapOf("buttons" to buttons.joinToString(",") { it.id.toString() }))
        )
    }
}
