/*
 * Stores and serves toolbar button configurations through ButtonConfigDao and maps between
 * entities and models with MapUtil. Reads are available either synchronously or as LiveData.
 * Saving remote data first marks locked buttons on the models, then maps them to entities, stamps
 * every entity with a single timestamp and hands everything to the DAO in one call.
 */
package com.welsavel.toolbar.data.repository.impl

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.welsavel.toolbar.common.model.config.notificationButtons.ButtonConfigModel
import com.welsavel.toolbar.common.util.ConsistencyUtil
import com.welsavel.toolbar.data.db.buttonConfig.ButtonConfigDao
import com.welsavel.toolbar.data.repository.ButtonConfigRepository
import com.welsavel.toolbar.data.util.mapAndTransformListLiveData
import com.welsavel.toolbar.data.util.MapUtil

import java.util.Calendar

class ButtonConfigRepositoryImpl(
    private val buttonConfigDao: ButtonConfigDao
) : ButtonConfigRepository {

    /**
     * Changes the models in place. A null list leaves every flag untouched. With locked IDs [3,
     * 5], button 5 gets buttonReplaceable = false and button 4 gets true. Each ID is converted
     * with toInt() before the comparison.
     */
    @VisibleForTesting
    fun applyLockedButtonIds(
        newData: List<ButtonConfigModel>,
        lockedButtonIds: List<Int>?
    ) {
        lockedButtonIds?.let { lockedButtonsIds ->
            newData.forEach { buttonConfig ->
                ConsistencyUtil.safelyPerformOperation {
                    buttonConfig.buttonReplaceable =
                        !lockedButtonsIds.contains(buttonConfig.id.toInt())
                }
            }
        }
    }

    /**
     * This reads the DAO synchronously, so it must not be called on the main thread.
     */
    @WorkerThread
    override fun getButtonConfigs(): List<ButtonConfigModel> = MapUtil
        .mapListButtonConfigEntityToButtonConfig(
            buttonConfigDao.getButtonConfigsForToolbarSync()
        )

    /**
     * The DAO flow is converted to LiveData, and each emitted entity list is mapped to models.
     */
    override fun getButtonConfigsForCustomizationLiveData(): LiveData<List<ButtonConfigModel>> =
        buttonConfigDao.getButtonConfigsForCustomization()
            .asLiveData()
            .mapAndTransformListLiveData {
                MapUtil.mapListButtonConfigEntityToButtonConfig(it)
            }

    override fun getButtonConfigsLiveData(): LiveData<List<ButtonConfigModel>> =
        buttonConfigDao.getButtonConfigsForToolbar()
            .asLiveData()
            .mapAndTransformListLiveData {
                MapUtil.mapListButtonConfigEntityToButtonConfig(it)
            }

    @WorkerThread
    override fun saveNewRemoteData(
        buttonConfigs: List<ButtonConfigModel>,
        visibleButtonsCount: Int,
        lockedButtonIds: List<Int>?
    ) {

        // This must run before the mapping so that the entities are built from the updated
        // buttonReplaceable flags.
        applyLockedButtonIds(buttonConfigs, lockedButtonIds)
        // One time value is read once and used both as every entity's lastUpdate and as the
        // argument passed to the DAO.
        MapUtil.mapListButtonConfigToButtonConfigEntity(buttonConfigs).let { newButtonConfigs ->
            Calendar.getInstance().timeInMillis.let { currentTime ->
                newButtonConfigs.forEach { it.lastUpdate = currentTime }
                buttonConfigDao.saveNewRemoteData(
                    newButtonConfigs,
                    currentTime,
                    visibleButtonsCount
                )
            }
        }

    }

    /**
     * Only position-specific entities are built here and written through updateAllForPosition.
     */
    override fun updateButtonPosition(buttonConfigs: List<ButtonConfigModel>) =
        buttonConfigDao.updateAllForPosition(
            MapUtil.mapListButtonConfigToPositionButtonConfigEntity(buttonConfigs)
        )

}
