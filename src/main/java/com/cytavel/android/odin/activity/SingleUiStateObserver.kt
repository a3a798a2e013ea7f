/*
 * Collects singleUIState from the view model and passes each value to a new SingleUiStateHandler,
 * suspending while the flow emits.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity
import kotlinx.coroutines.flow.collect

class SingleUiStateObserver(private val activity: CheckCameraActivity) {
    suspend fun observe() {
        activity.viewModel.singleUIState.collect { singleUiState ->
            SingleUiStateHandler(activity).handle(singleUiState)
        }
    }
}
