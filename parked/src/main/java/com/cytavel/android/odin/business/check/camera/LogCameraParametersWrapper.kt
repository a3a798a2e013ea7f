/*
 * Wraps another ICameraParameters and passes every call through to it. Along the way it stores the
 * chosen preview and picture resolutions in DeviceInfoDataStore, in units of 10,000 pixels. It
 * also logs the first chosen size together with the supported list. The logging flags sit in the
 * companion object, so all instances share them and each kind of size is logged at most once while
 * the class stays loaded.
 */
package com.cytavel.android.odin.business.check.camera

import android.hardware.Camera
import com.vallenix.android.solar.camera.CameraUtils
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.cytavel.android.odin.datastore.DeviceInfoDataStore

class LogCameraParametersWrapper(private val mImpl: ICameraParameters) : ICameraParameters {
    override fun getPreviewSize(
        displayOrientation: Int,
        width: Int,
        height: Int,
        supportedPreviewSizes: List<Size>,
    ): Size {
        // The wrapped implementation picks the size; this wrapper only records it. Integer
        // division truncates, so a 1920x1080 result (2,073,600 pixels) is stored as 207.
        val optimalPreviewSize = mImpl.getPreviewSize(displayOrientation, width, height, supportedPreviewSizes)
        // This flag is shared by every wrapper, so only the first call anywhere logs. Later calls
        // still update the preview resolution.
        if (!hasLogPreviewSize) {
            hasLogPreviewSize = true
            logger
                .extra("optimalSize", optimalPreviewSize.toString())
                .extra("supportedPreviewSizes", supportedPreviewSizes.toString())
                .log("SolarCameraFragment", "getPreviewSize")
        }
        // resolutions are stored in units of 10,000 pixels
        DeviceInfoDataStore.cameraPreviewResolution =
            (optimalPreviewSize.width * optimalPreviewSize.height / 10000).toLong()
        return optimalPreviewSize
    }

    override fun getPictureSize(width: Int, height: Int, supportedPictureSizes: MutableList<Size>): Size {
        val deviceProfile = DeviceProfileUtils.getInstance(OdinApplication.getInstance())
        
        // Zero means nothing has been recorded yet, so the max and used resolutions are computed
        // only while the stored value is still zero. These values are recorded only and do not
        // change the size returned below.
        if (DeviceInfoDataStore.cameraUsedResolution == 0L) {
            val maxSize = CameraUtils.getMaxPictureSize(deviceProfile, supportedPictureSizes, false)
            DeviceInfoDataStore.cameraMaxResolution = (maxSize.width * maxSize.height / 10000).toLong()
            val usedSize = CameraUtils.getOptimalPictureSize(
                deviceProfile, width, height, supportedPictureSizes, 2700000, 6200000
            )
            DeviceInfoDataStore.cameraUsedResolution = (usedSize.width * usedSize.height / 10000).toLong()
        }
        
        // The returned size comes from the wrapped implementation, independent of the CameraUtils
        // sizes recorded above.
        val optimalPictureSize = mImpl.getPictureSize(width, height, supportedPictureSizes)
        if (!hasLogPictureSize) {
            hasLogPictureSize = true
            logger
                .extra("optimalSize", optimalPictureSize.toString())
                .extra("supportedPictureSizes", supportedPictureSizes.toString())
                .log("SimpleCameraHost", "getPictureSizes")
        }
        return optimalPictureSize
    }

    override fun getShutterCallback(): Camera.ShutterCallback? {
        return mImpl.getShutterCallback()
    }

    override fun getCameraId(): String? {
        return mImpl.getCameraId()
    }

    override fun enableShutterSound(): Boolean {
        return mImpl.enableShutterSound()
    }

    /**
     * Each wrapper creates its own logger, even though the once-only flags are shared by all
     * wrappers.
     */
    val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    companion object {
        private var hasLogPreviewSize = false
        private var hasLogPictureSize = false
    }

}
