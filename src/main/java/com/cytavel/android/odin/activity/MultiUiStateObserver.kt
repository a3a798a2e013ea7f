/*
 * Collects multiUIState from the view model for as long as the calling coroutine runs, creating a
 * MultiUiStateHandler for each emitted state.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity
import kotlinx.coroutines.flow.collect

class MultiUiStateObserver(private val activity: CheckCameraActivity) {
    suspend fun observe() {
        activity.viewModel.multiUIState.collect { multiUiState ->
            MultiUiStateHandler(activity).handle(multiUiState)
        }
    }
}
