/*
 * Switches the camera screen's controls to match the check type in each UI state. SINGLE
 * re-applies the current single state and shows the example and the single flash button. Any other
 * type hides the example and shows the multi flash button and the style label. Flash buttons
 * appear only when flash is enabled, while the other mode's flash controls are always hidden.
 */
package com.cytavel.android.odin.check.activity

import android.view.View

import com.cytavel.android.odin.check.viewmodel.CheckCameraUIState
import com.cytavel.android.odin.check.viewmodel.CheckType

class CheckTypeUiStateHandler(private val activity: CheckCameraActivity) {
    suspend operator fun invoke(it: CheckCameraUIState) {
        if (it.checkType == CheckType.SINGLE) {
            activity.handleSingleState(activity.viewModel.singleUIState.value)
            activity.binding.ivExample.setVisibility(View.VISIBLE)
            if (activity.isFlashEnable) {
                activity.binding.ivFlash.setVisibility(View.VISIBLE)
            }
            activity.binding.ivFlashMulti.setVisibility(View.GONE)
            activity.binding.ivFlashHintMulti.setVisibility(View.GONE)
            activity.binding.tvMultiCheckStyle.setVisibility(View.GONE)
        } else {
            activity.binding.ivExample.setVisibility(View.GONE)

            // 切换到 MULTI 后闪光灯按钮进行切换
            if (activity.isFlashEnable) {
                activity.binding.ivFlashMulti.setVisibility(View.VISIBLE)
            }
            activity.binding.ivFlash.setVisibility(View.GONE)
            activity.binding.ivFlashHint.setVisibility(View.GONE)
            activity.binding.tvMultiCheckStyle.setVisibility(View.VISIBLE)
        }
    }
}
