/*
 * Maps each CheckCameraUIState to view visibility on the activity binding. The SINGLE check type
 * shows the help prompt and the QR flag, and any other type shows the back icon and the model
 * text.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.business.check.viewmodel.CheckCameraUIState
import com.cytavel.android.odin.business.check.viewmodel.CheckType

class UiStateHandler(private val activity: CheckCameraActivity) {
    fun handle(uiState: CheckCameraUIState) {
        if (uiState.checkType == CheckType.SINGLE) {
            // Applies the current value of singleUIState, so entering SINGLE shows the latest
            // single state even if that flow has not emitted again.
            CheckCameraActivity.applySingleUiState(activity, activity.viewModel.singleUIState.value)
            activity.binding.iconHelpPrompt.visibility = android.view.View.VISIBLE
            // The QR flag is shown only while activity.visible is true; otherwise this branch
            // leaves its visibility unchanged.
            if (activity.visible) {
                activity.binding.qrPreviewFlagIv.visibility = android.view.View.VISIBLE
            }
            activity.binding.ivBack.visibility = android.view.View.GONE
            activity.binding.tvLicenseWordBackOrRedo.visibility = android.view.View.GONE
            activity.binding.modelTextView.visibility = android.view.View.GONE
        } else {
            activity.binding.iconHelpPrompt.visibility = android.view.View.GONE
            if (activity.visible) {
                activity.binding.ivBack.visibility = android.view.View.VISIBLE
            }
            activity.binding.qrPreviewFlagIv.visibility = android.view.View.GONE
            // singleOnlyView is hidden here, and this handler never sets it back to visible.
            activity.binding.singleOnlyView.visibility = android.view.View.GONE
            activity.binding.modelTextView.visibility = android.view.View.VISIBLE
        }
    }
}
