/*
 * Holds one Boolean LiveData for a dismissal flag, built empty on first access.
 */
package com.dallaza.firstapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DialogFragmentViewModel: ViewModel() {
    val contentDismissed: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
}
