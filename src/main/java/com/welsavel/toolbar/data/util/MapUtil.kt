/*
 * Converts button configs between the Room entities and the domain model, and maps lists inside
 * LiveData. The constructors are called positionally, so the argument order must match each
 * class's parameter order.
 */
package com.welsavel.toolbar.data.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.data.db.buttonConfig.ButtonConfigEntity
import com.welsavel.toolbar.data.db.buttonConfig.ButtonConfigEntityIndexed

object MapUtil {
    fun <A, B> mapList(list: List<A>, transform: (A) -> B): List<B> = list.map(transform)

    fun mapListButtonConfigEntityToButtonConfig(list: List<ButtonConfigEntity>): List<ButtonConfigModel> = mapList(list) {
        // The entity's lastUpdate is not carried over into the model.
        ButtonConfigModel(
            it.id, it.replaceable, it.isOptionForCustomization, it.positionIndex, it.useInterstitial,
            it.category, it.enableTrustedWebActivity, it.localized
        )
    }

    fun mapListButtonConfigToButtonConfigEntity(list: List<ButtonConfigModel>): List<ButtonConfigEntity> = mapList(list) {
        // lastUpdate is not passed, so it keeps its default of 0.
        ButtonConfigEntity(
            it.id, it.buttonReplaceable, it.isOptionForCustomization, it.positionIndex, it.useInterstitial,
            it.category, it.enableTrustedWebActivity, it.localized
        )
    }

    /**
     * Only the id, position and flag go to the arrangement table.
     */
    fun mapListButtonConfigToPositionButtonConfigEntity(list: List<ButtonConfigModel>): List<ButtonConfigEntityIndexed> =
        mapList(list) { ButtonConfigEntityIndexed(it.id, it.positionIndex, it.isOptionForCustomization) }
}

/**
 * LiveData.map runs the transform on the main thread for each emitted list.
 */
fun <A, B> LiveData<List<A>>.mapAndTransformListLiveData(transform: (List<A>) -> List<B>): LiveData<List<B>> = map(transform)
