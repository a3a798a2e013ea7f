/*
 * Suspend handler that hands each single-mode UI state straight to the activity's
 * handleSingleState.
 */
package com.cytavel.android.odin.check.activity

import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState

class SingleUiStateHandler(private val activity: CheckCameraActivity) {
    suspend operator fun invoke(it: CheckCameraSingleUIState) {
        activity.handleSingleState(it)
    }
}
