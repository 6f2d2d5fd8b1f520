/*
 * Gives access to button configs for the bar and for the customization screen, as a blocking list
 * or as LiveData, and saves config data and user positions.
 */
package com.welsavel.toolbar.data.repository

import androidx.lifecycle.LiveData
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel

interface ButtonConfigRepository {
    fun getButtonConfigs(): List<ButtonConfigModel>
    fun getButtonConfigsForCustomizationLiveData(): LiveData<List<ButtonConfigModel>>
    fun getButtonConfigsLiveData(): LiveData<List<ButtonConfigModel>>
    fun saveNewRemoteData(buttonConfigs: List<ButtonConfigModel>, visibleButtonsCount: Int, lockedButtonIds: List<Int>?)
    fun updateButtonPosition(buttonConfigs: List<ButtonConfigModel>)
}
