/*
 * Handles a camera exception. Permission and occupied errors show a toast and finish the activity,
 * while any other exception goes to the crash reporter and leaves the activity open. Every error
 * is then logged as a cameraCrashHappen event with its message, the stored cameraUsedResolution
 * and the joined stack trace, and is also written to the debug log.
 */
package com.cytavel.android.odin.check.camera

import android.app.Activity
import com.vallenix.android.solar.camera.camera1.exception.CameraDisableBy360Exception
import com.vallenix.android.solar.camera.camera1.exception.CameraOccupiedException
import com.vallenix.android.solar.camerainterface.exception.NoPermissionException
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.CameraDeviceInfoDataStore
import com.bramenia.android.vgo.crashreport.CrashReportManager

object CameraErrorHandler {

    private fun handleOccupiedException(activity: Activity) {
        activity.finish()
    }

    fun onCameraError(exception: Exception, activity: Activity) {
        when (exception) {
            is NoPermissionException -> {
                CoreDelegateHelper.UIUtils.toast("相机无权限, 请检查后重试")
                // A missing permission closes the screen the same way an occupied camera does.
                handleOccupiedException(activity)
            }
            is CameraOccupiedException, is CameraDisableBy360Exception -> {
                CoreDelegateHelper.UIUtils.toast("相机被占用或无权限, 请检查后重试")
                handleOccupiedException(activity)
            }
            else -> {
                // Unknown exceptions are reported but never shown to the user.
                CrashReportManager.post(exception)
            }
        }

        CoreDelegateHelper.frogDelegate.createFrogLogger()
            .extra("errorMessage", exception.message)
            .extra("cameraUsedResolution", CameraDeviceInfoDataStore.cameraUsedResolution.toString())
            .extra("errorStack", exception.stackTrace.joinToString("\n") { it.toString() })
            .log("cameraCrashHappen")

        L.d("CameraErrorHandler", "onCameraError: ${exception.message}", exception)
    }
}
