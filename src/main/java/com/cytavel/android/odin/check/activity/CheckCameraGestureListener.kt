/*
 * Turns gestures on the camera screen into mode switches and tap-to-focus. A fling picks SINGLE or
 * MULTI from the sign of its velocity. If that differs from the current checkType, a confirmation
 * dialog is shown before the camera picker changes type, and each outcome is logged. A single tap
 * collapses an expanded preview, or else focuses the camera at the tap point.
 */
package com.cytavel.android.odin.check.activity

import android.view.GestureDetector
import android.view.MotionEvent

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate

class CheckCameraGestureListener(private val activity: CheckCameraActivity) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        // 横屏时按纵向速度判断滑动方向
        val switchType =
            if (activity.isLandscape()) {
                // Example: velocityY 500 gives SINGLE, while -500 or exactly 0 gives MULTI.
                if (velocityY > 0) CheckType.SINGLE else CheckType.MULTI
            } else {
                if (velocityX > 0) CheckType.SINGLE else CheckType.MULTI
            }
        // Flinging toward the mode already shown does nothing but still consumes the event.
        if (activity.viewModel.uiState.value.checkType == switchType) {
            return true
        }
        val alertDialog =
            AlertDialogDelegate.Builder()
                .mainTitle("确认切换其他模式？")
                .description("切换后已拍摄的作文图片将不再保留")
                .cancelString("取消")
                .confirmString("确认切换")
                .onConfirmation({
                    applyCameraTypeSwitch(activity, switchType)
                })
                .onCancel({
                    logCancelSwitch(activity)
                }).build()
        CoreDelegateHelper.getUIUtils().showDialog(activity, alertDialog)
        activity.logger.eventSwitchCamera()
        return true
    }

    companion object {
        @JvmStatic
        private fun logCancelSwitch(activity: CheckCameraActivity) {
            activity.logger.clickSwitchCameraFunction("1")
        }

        @JvmStatic
        private fun applyCameraTypeSwitch(
            activity: CheckCameraActivity,
            type: CheckType,
        ) {
            // Confirming changes the picker's type and logs "2"; cancelling only logs "1".
            activity.binding.cameraPicker.changeCameraType(type)
            activity.logger.clickSwitchCameraFunction("2")
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A tap while the preview is expanded only collapses it and never focuses.
        if (activity.viewModel.isPreviewExpend()) {
            activity.viewModel.setPreviewExpend(false)
        } else {
            try {
                val width: Int = activity.binding.cameraPicker.width
                val height: Int = activity.binding.cameraPicker.height
                // Focus is requested only once the camera fragment is added and its event helper
                // is non-null; any Throwable is logged rather than rethrown.
                if (activity.camera.isAdded) {
                    val helper = activity.camera.ensureEventHelper()
                    if (helper != null) {
                        helper.startFocusAt(
                            e.x,
                            e.y,
                            width,
                            height,
                        )
                    }
                } else {
                    return true
                }
            } catch (t: Throwable) {
                L.e("CheckCameraActivity", t)
            }
        }
        return true
    }
}
