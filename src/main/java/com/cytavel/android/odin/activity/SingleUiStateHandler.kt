/*
 * Forwards each single-mode UI state straight to the activity's handleSingleState, adding no logic
 * of its own.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState

class SingleUiStateHandler(private val activity: CheckCameraActivity) {
    fun handle(singleUiState: CheckCameraSingleUIState) {
        activity.handleSingleState(singleUiState)
    }
}
