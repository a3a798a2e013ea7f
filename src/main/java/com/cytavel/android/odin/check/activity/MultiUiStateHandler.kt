/*
 * Suspend handler that hands each multi-mode UI state straight to the activity's handleMultiState.
 */
package com.cytavel.android.odin.check.activity

import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState

class MultiUiStateHandler(private val activity: CheckCameraActivity) {
    suspend operator fun invoke(it: CheckCameraMultiUIState) {
        activity.handleMultiState(it)
    }
}
