/*
 * Applies each multi-essay UI state to the camera screen. It unlocks the picker when the
 * composition list is empty, shows a one-time hint dialog, and updates the hint and style texts.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.cameraui.CameraMultiHintDialog
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.check.datastore.CheckDataStore

class MultiUiStateHandler(private val activity: CheckCameraActivity) {
    fun handle(multiUiState: CheckCameraMultiUIState) {
        if (multiUiState.compositionList.isEmpty()) {
            activity.binding.cameraPicker.lockViewPager(false)
        }
        // Matches only when there is exactly one composition holding exactly one bitmap.
        if (multiUiState.compositionList.size == 1 && multiUiState.compositionList[0].bitmapList.size == 1) {
            if (!CheckDataStore.hasShowCameraMultiHintDialog) {
                // The flag is set before the dialog is shown, so the dialog appears at most once
                // while CheckDataStore keeps the value.
                CheckDataStore.hasShowCameraMultiHintDialog = true
                val dialog = CameraMultiHintDialog()
                dialog.styleHintText = multiUiState.styleDesc
                CoreDelegateHelper.uiUtils.showDialog(activity, dialog)
            }
        }
        // Only index 9 shows the ten-essay limit text; every other index, including higher ones,
        // shows the default text.
        if (multiUiState.selectedIndex == 9) {
            activity.binding.tvHint.text = "最多支持批改10篇作文"
        } else {
            activity.binding.tvHint.text = "中文作文批改"
        }
        activity.binding.tvMultiCheckStyle.text = multiUiState.styleDesc
    }
}
