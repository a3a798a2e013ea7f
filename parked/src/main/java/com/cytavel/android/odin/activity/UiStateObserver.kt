/*
 * Collects uiState from the view model and hands each emitted state to a new UiStateHandler.
 */
package com.cytavel.android.odin.activity

import kotlinx.coroutines.flow.collect

class UiStateObserver(private val activity: CheckCameraActivity) {
    suspend fun observe() {
        activity.viewModel.uiState.collect { uiState ->
            UiStateHandler(activity).handle(uiState)
        }
    }
}
