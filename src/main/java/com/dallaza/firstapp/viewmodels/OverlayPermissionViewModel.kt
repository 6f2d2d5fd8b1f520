/*
 * Holds one flag in a view model, so it survives configuration changes but not process death.
 */
package com.dallaza.firstapp.viewmodels

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Activity-scoped: once the overlay permission dialog has been shown, it is not shown again. */
@HiltViewModel
class OverlayPermissionViewModel @Inject constructor() : ViewModel() {
    /**
     * The flag starts false, so the dialog may show on first use. Callers set it through the
     * setter.
     */
    private var suppressed = false
    val suppressOverlayPermissionDialog: Boolean get() = suppressed

    fun setSuppressOverlayPermissionDialog(suppress: Boolean) {
        suppressed = suppress
    }
}
