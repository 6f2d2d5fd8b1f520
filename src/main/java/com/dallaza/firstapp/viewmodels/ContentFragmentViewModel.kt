/*
 * Holds the state for a content screen. It passes on the injected ConnectivityObserver's
 * isConnected value unchanged. It also holds a String URL and an Int key as LiveData that are
 * built on first access.
 */
package com.dallaza.firstapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dallaza.firstapp.utils.ConnectivityObserver
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ContentFragmentViewModel @Inject constructor (
    connectivityObserver: ConnectivityObserver,
    ) : ViewModel() {
    val isConnected = connectivityObserver.isConnected
    /**
     * Lazy, so it is built on first read with no value, and observers get no callback until
     * something sets a URL.
     */
    val contentUrl: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * The content key that MainWebActivity sets for a "key" extra.
     */
    val contentKey: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
}
