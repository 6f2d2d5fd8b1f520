/*
 * Holds the state for a terms screen: an accepted flag and a content URL as lazy LiveData, plus a
 * loading flag.
 */
package com.dallaza.firstapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TosFragmentViewModel: ViewModel() {
    val tosAccepted: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * A plain field, not LiveData, so nothing is notified when it changes; it starts as false.
     */
    var loading = false
    val contentUrl: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
}
