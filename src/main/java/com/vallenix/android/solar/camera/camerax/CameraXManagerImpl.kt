/*
 * Finds the first rear-facing camera reported by the Camera2 CameraManager and caches its ID. The
 * ID is kept as a string in cameraId and returned parsed as an Int, where -1 means no usable
 * camera was found.
 */
package com.vallenix.android.solar.camera.camerax

import android.annotation.TargetApi
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.annotation.RestrictTo
import com.vallenix.android.solar.camerainterface.ICameraManager
import com.vallenix.android.solar.log.L

/**
 * @Description: CameraX 功能
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CameraXManagerImpl : ICameraManager {

    var cameraId: String? = null

    override fun release() {

    }

    fun findBackCameraId(context: Context): Int {
        // A cached ID skips the scan; a non-numeric cached value returns -1 on every call without
        // rescanning.
        if (cameraId != null) {
            return cameraId?.toIntOrNull() ?: -1
        }

        val cameraManager = context.applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraIdList = cameraManager.cameraIdList
        if (cameraIdList.isEmpty()) {
            return -1
        }

        try {
            // Returns at the first camera whose LENS_FACING is BACK; if none matches, cameraId
            // stays null and the next call scans again.
            cameraIdList.forEach { id ->
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(id)
                val lensFacing = cameraCharacteristics[CameraCharacteristics.LENS_FACING]
                if (lensFacing != CameraCharacteristics.LENS_FACING_BACK) {
                    return@forEach
                }

                cameraId = id
                L.debug("CameraXManagerImpl", "getCameraId success:$cameraId")
                return cameraId?.toIntOrNull() ?: -1
            }

        } catch (throwable: Throwable) {
            // Any failure clears the cache, so a later call starts the scan from scratch.
            cameraId = null
            L.logError("CameraXManagerImpl", "getCameraId error", throwable)
        }
        return -1
    }

}
