/*
 * Reacts to camera exceptions for an activity. Permission errors and the occupied or disabled
 * errors show a toast and finish the activity. Any other exception is posted to crash reporting,
 * and the activity stays open. Every case is then logged as a cameraCrashHappen event with the
 * message, used resolution and stack, and written to the debug log.
 */
package com.cytavel.android.odin.business.check.camera

import android.app.Activity

import com.vallenix.android.solar.camera.camera1.exception.CameraDisableBy360Exception
import com.vallenix.android.solar.camera.camera1.exception.CameraOccupiedException
import com.vallenix.android.solar.camerainterface.exception.NoPermissionException
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.CameraDeviceInfoDataStore
import com.bramenia.android.vgo.crashreport.CrashReportManager

object CameraErrorHandler {
    fun onCameraError(exception: Exception, activity: Activity) {
        when(exception) {
            is NoPermissionException -> {
                CoreDelegateHelper.uiUtils.toast("相机无权限, 请检查后重试")
                handleOccupiedException(activity)
            }
            is CameraOccupiedException, is CameraDisableBy360Exception -> {
                CoreDelegateHelper.uiUtils.toast("相机被占用或无权限, 请检查后重试")
                handleOccupiedException(activity)
            }
            else -> {
                // No toast is shown here and the activity is not finished.
                CrashReportManager.post(exception)
            }
        }
        // Runs for every exception, including those already handled above.
        CoreDelegateHelper.frogDelegate.createFrogLogger()
            .extra("errorMessage", exception.message)
            .extra("cameraUsedResolution", CameraDeviceInfoDataStore.cameraUsedResolution.toString())
            .extra("errorStack", exception.stackTrace.joinToString(separator = "\n") { it.toString() })
            .log("cameraCrashHappen")
        L.d("CameraErrorHandler", "onCameraError: ${exception.message}", exception)
    }

    private fun handleOccupiedException(activity: Activity) {
        activity.finish()
    }

}
