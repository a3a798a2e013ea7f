/*
 * Adjusts a requested width and height to a 3:4 width-to-height shape, then passes them to the
 * wrapped ICameraParameters, which picks the real size. The adjustment only ever enlarges one side
 * and never shrinks either. Shutter sound, camera id and shutter callback go straight to the
 * wrapped object. Each size that getPreviewSize returns is also kept in previewSize.
 */
package com.cytavel.android.odin.check.camera

import android.hardware.Camera
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size

class AspectCameraParametersWrapper(private val mImpl: ICameraParameters) : ICameraParameters {
    /**
     * Width divided by height: 3 / 4f evaluates to 0.75.
     */
    private val targetAspectRatio = 3/4f

    /**
     * Holds the result of the most recent getPreviewSize call; it stays null until that method has
     * run once.
     */
    var previewSize: Size? = null

    override fun getPictureSize(width: Int, height: Int, supportedPictureSizes: List<Size>): Size {
        var desiredWidth = width
        var desiredHeight = height
        val aspectRatio = desiredWidth / desiredHeight.toFloat()
        // A shape wider than 3:4 gets a taller height, and any other shape gets a wider width. For
        // example, 1920x1080 (ratio 1.78) becomes 1920x2560, and 1080x1920 (ratio 0.5625) becomes
        // 1440x1920.
        if (aspectRatio > targetAspectRatio) {
            desiredHeight = (desiredWidth / targetAspectRatio).toInt()
        } else {
            desiredWidth = (desiredHeight * targetAspectRatio).toInt()
        }
        return mImpl.getPictureSize(desiredWidth, desiredHeight, supportedPictureSizes)
    }

    override fun getPreviewSize(displayOrientation: Int, width: Int, height: Int, supportedPreviewSizes: List<Size>): Size {
        var desiredWidth = width
        var desiredHeight = height
        val aspectRatio = desiredWidth / desiredHeight.toFloat()
        if (aspectRatio > targetAspectRatio) {
            desiredHeight = (desiredWidth / targetAspectRatio).toInt()
        } else {
            desiredWidth = (desiredHeight * targetAspectRatio).toInt()
        }
        return mImpl.getPreviewSize(displayOrientation, desiredWidth, desiredHeight, supportedPreviewSizes)
            .also { previewSize = it }
    }

    override fun enableShutterSound(): Boolean {
        return mImpl.enableShutterSound()
    }

    override fun getCameraId(): String? {
        return mImpl.getCameraId()
    }

    override fun getShutterCallback(): Camera.ShutterCallback? {
        return mImpl.getShutterCallback()
    }
}
