/*
 * Turns gestures on the camera preview into actions. A horizontal fling asks, through a
 * confirmation dialog, to switch between the single and multi check types. A tap either collapses
 * an expanded preview or focuses the camera at the tapped point. Both handlers always return true,
 * so each gesture counts as consumed.
 */
package com.cytavel.android.odin.activity

import android.view.GestureDetector
import android.view.MotionEvent
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.business.check.viewmodel.CheckType
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.ui.AlertDialogDelegate

class CameraGestureListener(val activity: CheckCameraActivity) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Any positive horizontal velocity, such as 1200f, picks SINGLE; zero or a negative
        // velocity picks MULTI.
        val checkType = if (velocityX > 0) CheckType.SINGLE else CheckType.MULTI
        val currentType = activity.viewModel.uiState.value.checkType
        if (currentType != checkType) {
            activity.binding3.apply {
                CoreDelegateHelper.getUIUtils().showDialog(
                    activity,
                    AlertDialogDelegate.Builder()
                        .mainTitle("确认切换其他模式？")
                        .description("切换后已拍摄的作文图片将不再保留")
                        .cancelString("取消")
                        .confirmString("确认切换")
                        .onConfirmation {
                            cameraPicker.changeCameraType(checkType)
                            activity.cameraFrog.clickSwitchCameraFunction("2")
                        }.onCancel {
                            activity.cameraFrog.clickSwitchCameraFunction("1")
                        }.build()
                )
            }
            // This event is logged once for each fling that targets a different type, before the
            // user confirms or cancels.
            activity.cameraFrog.eventSwitchCamera()
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A tap that only collapses the expanded preview does not also focus the camera.
        if (activity.viewModel.isPreviewExpend) {
            activity.viewModel.isPreviewExpend = false
            return true
        }
        try {
            val sW = activity.binding3.cameraPicker.width
            val sH = activity.binding3.cameraPicker.height
            // Focus is requested only while the camera fragment is attached; any error from
            // focusing is logged and swallowed.
            if (!activity.cameraFragment.isAdded) {
                return true
            }
            activity.cameraFragment.cameraEventHelper.doFocus(e.x, e.y, sW, sH)
        } catch (e: Throwable) {
            L.e("CheckCameraActivity", e)
        }
        return true
    }
}
