/*
 * Wraps an ICameraView and passes each call straight through, except onResume, which checks the
 * CAMERA permission first. If the permission is missing, or a pre-Oreo vivo device reports it
 * denied, the view is not resumed. A NoPermissionException is sent to the shared
 * CameraEventObservable instead. The vivo result is cached in the top-level
 * cameraPermissionGranted flag. Once the probe reports granted, later resumes skip it, while a
 * denied result is probed again next time.
 */
package com.vallenix.android.solar.camera.delegate

import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.os.Build
import com.vallenix.android.solar.camerainterface.CameraDelegate
import com.vallenix.android.solar.camerainterface.DeviceProfile
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.ICameraView
import com.vallenix.android.solar.camerainterface.PictureTransaction
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.exception.NoPermissionException
import com.vallenix.android.solar.log.L
import com.vallenix.permission.android.leo.permission.PermissionHelper
import java.util.Locale

/**
 * Camera view delegate that wrap a real camera view.
 *
 *
 * Camera resume asynchronously, a permission check should be done here.
 */
class CameraViewDelegate(val cameraView: ICameraView,
                         val eventObservable: CameraEventObservable,
                         val context: Context) : ICameraView {

    override fun setPreviewArea(rect: Rect) {
        cameraView.setPreviewArea(rect)
    }

    override fun takePicture(transaction: PictureTransaction?) {
        cameraView.takePicture(transaction)
    }

    override fun cancelAutoFocus() {
        cameraView.cancelAutoFocus()
    }

    override fun startAutoFocus() {
        cameraView.startAutoFocus()
    }

    override fun onResume() {
        // 相机权限判断
        var permissionOk = PermissionHelper.hasPermissions(context, Manifest.permission.CAMERA)
        if (permissionOk) {
            // The maker check is a lowercase substring match, so any manufacturer string
            // containing "vivo" takes this branch on API levels below 26.
            if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo") && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // 如果进入该分支块，说明没有拿到 vivo 手机关于相机权限的认知
                if (cameraPermissionGranted) {
                    cameraView.onResume()
                    return
                }
                // Opens the default camera and reads its private mHasPermission field by
                // reflection. That value becomes the cached result.
                var camera: Camera? = null
                try {
                    camera = Camera.open()
                    val hasPermissionField = camera!!.javaClass.getDeclaredField("mHasPermission")
                    hasPermissionField.isAccessible = true
                    val mHasPermission = hasPermissionField[camera]
                    cameraPermissionGranted = mHasPermission as Boolean
                } catch (e: Exception) {
                    L.logException("CameraPermission", e)
                    cameraPermissionGranted = true
                } finally {
                    // The probe camera is released whether the field read succeeded or not.
                    camera?.release()
                }
                // A false probe result reaches the shared check below and ends in the error event.
                permissionOk = cameraPermissionGranted
            }
        }
        if (permissionOk) {
            cameraView.onResume()
            return
        }
        // The error is reported through the observable rather than thrown, so every registered
        // handler sees it and onResume returns normally.
        eventObservable.onError(NoPermissionException("Camera do not have permission"))
    }

    override fun getDisplayOrientation(): Int = cameraView.getDisplayOrientation()

    override fun getName(): String = cameraView.getName()

    override fun onPause() {
        cameraView.onPause()
    }

    override fun setCameraDelegate(cameraDelegate: CameraDelegate) {
        cameraView.setCameraDelegate(cameraDelegate)
    }

    override fun setCameraParameters(cameraParameters: ICameraParameters) {
        cameraView.setCameraParameters(cameraParameters)
    }

    override fun setDeviceProfile(deviceProfile: DeviceProfile) {
        cameraView.setDeviceProfile(deviceProfile)
    }

    override fun setFlashMode(flashMode: String) {
        cameraView.setFlashMode(flashMode)
    }

    override fun setHandler(handler: ICameraEventHandler) {
        cameraView.setHandler(handler)
    }

    override fun setPreviewCallback(previewCallback: IPreviewCallback?) {
        cameraView.setPreviewCallback(previewCallback)
    }
}
