package com.cytavel.android.odin.activity

import com.cytavel.android.odin.business.check.viewmodel.CheckCameraSingleUIState

/**
 * This is the same single-state path that UiStateHandler calls in single mode.
 */
class SingleUiStateHandler(private val activity: CheckCameraActivity) {
    fun handle(singleUiState: CheckCameraSingleUIState) {
        CheckCameraActivity.applySingleUiState(activity, singleUiState)
    }
}
