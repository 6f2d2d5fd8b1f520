/*
 * Holds the state for a settings screen. It keeps a Boolean and a String as empty LiveData built
 * on first access. It also exposes a String LiveData that the injected PosseConfigHolder supplies
 * for one config key.
 */
package com.dallaza.firstapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsFragmentViewModel @Inject constructor(
    private val posseConfigHolder: PosseConfigHolder,
) : ViewModel() {
    val unlockMomentSwitchActive: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val darkThemeText: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Config values are read by key through PosseConfigHolder.getLiveDataForValue().
     */

    val lvSchedule: LiveData<String> by lazy {
        // Runs only when lvSchedule is first read, so PosseConfigHolder is not queried unless the
        // schedule is used; later reads reuse this same LiveData.
        posseConfigHolder.getLiveDataForValue("content_schedule")
    }
}
