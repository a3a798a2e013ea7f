/*
 * Wraps another ICameraParameters and reshapes requested preview and picture sizes toward a 3:4
 * width-to-height ratio before the wrapped instance picks from the supported sizes. The shutter
 * sound, camera id and shutter callback calls go straight through, and the chosen preview size is
 * kept in previewSize.
 */
package com.cytavel.android.odin.business.check.camera

import android.hardware.Camera

import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size

class AspectCameraParametersWrapper(private val mImpl: ICameraParameters) : ICameraParameters {
    /**
     * Null until getPreviewSize has run once.
     */
    var previewSize: Size? = null

    override fun enableShutterSound(): Boolean {
        return mImpl.enableShutterSound()
    }

    override fun getCameraId(): String? {
        return mImpl.getCameraId()
    }

    override fun getPreviewSize(displayOrientation: Int, width: Int, height: Int, supportedPreviewSizes: List<Size>): Size {
        // 固定预览长宽比为 3:4
        var targetWidth = width
        var targetHeight = height
        // One side is kept and the other grown to reach 3:4. For example, 1080x1920 (0.5625) takes
        // the else branch and asks for 1440x1920, while 1200x1200 asks for 1200x1600.
        if (1f * width / height > 0.75f) {
            // 设备较宽一侧对准视频较宽一侧
            targetHeight = (width / 0.75f).toInt()
        } else {
            // 设备较窄一侧对准视频较宽一侧
            targetWidth = (height * 0.75f).toInt()
        }
        // 获取预览尺寸
        return mImpl.getPreviewSize(displayOrientation, targetWidth, targetHeight, supportedPreviewSizes).also {
            previewSize = it
        }
    }

    override fun getPictureSize(width: Int, height: Int, supportedPictureSizes: List<Size>): Size {
        // 固定拍摄长宽比为 3:4
        var targetWidth = width
        var targetHeight = height
        val aspectRatio = 0.75f
        // Same rule as the preview path. An exact 0.75 ratio falls into the else branch, so the
        // width stays the same up to float rounding.
        if (1f * width / height > aspectRatio) {
            // 设备较宽一侧对准视频较宽一侧
            targetHeight = (width / aspectRatio).toInt()
        } else {
            // 设备较窄一侧对准视频较宽一侧
            targetWidth = (height * aspectRatio).toInt()
        }
        return mImpl.getPictureSize(targetWidth, targetHeight, supportedPictureSizes)
    }

    override fun getShutterCallback(): Camera.ShutterCallback? {
        return mImpl.getShutterCallback()
    }
}
