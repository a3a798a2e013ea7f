/*
 * Wraps another ICameraParameters to record camera resolution figures in CameraDeviceInfoDataStore
 * and to log the sizes the wrapped object picks. The picture-size figures are computed before
 * delegating, and only while cameraUsedResolution is still 0. The preview resolution is
 * overwritten on every preview-size request. Each kind of size is logged only once per process,
 * because the flags live in the companion object and are shared by all instances. The sizes
 * themselves are returned unchanged.
 */
package com.cytavel.android.odin.check.camera

import android.hardware.Camera
import com.vallenix.android.solar.camera.CameraUtils
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camerainterface.DeviceProfile
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.cytavel.android.odin.core.utils.CameraDeviceInfoDataStore

class LogCameraParametersWrapper(private val mImpl: ICameraParameters) : ICameraParameters {
    /**
     * Each wrapper instance creates its own logger when it is constructed.
     */
    val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    override fun getPictureSize(width: Int, height: Int, supportedPictureSizes: List<Size>): Size {
        // 计算相机的基本信息
        val profile: DeviceProfile = DeviceProfileUtils.b(CoreDelegateHelper.odinApplication.instance)
        // This acts as a run-once guard. If the stored product divides down to 0 (a product under
        // 10000), the block runs again on the next call.
        if (CameraDeviceInfoDataStore.cameraUsedResolution == 0L) {
            val maxSize: Size = CameraUtils.a(profile, supportedPictureSizes, false)
            // Stored figures are a product divided by 10000, so a product of 4000 * 3000 is stored
            // as 1200.
            CameraDeviceInfoDataStore.cameraMaxResolution = (maxSize.a * maxSize.b) / 10000
            val size: Size = CameraUtils.b(
                profile,
                width,
                height,
                supportedPictureSizes,
                2700000,
                6200000,
            )
            CameraDeviceInfoDataStore.cameraUsedResolution = ((size.a * size.b) / 10000).toLong()
        }
        // 执行SDK方法
        val pictureSize = mImpl.getPictureSize(width, height, supportedPictureSizes)
        // 打点
        if (!hasLogPictureSize) {
            // The flag is set before logging, so a log call that fails is not retried.
            hasLogPictureSize = true
            logger
                .extra("optimalSize", pictureSize.toString())
                .extra("supportedPictureSizes", supportedPictureSizes.toString())
                .log("SimpleCameraHost", "getPictureSizes")
        }
        return pictureSize
    }

    override fun getPreviewSize(
        displayOrientation: Int,
        width: Int,
        height: Int,
        supportedPreviewSizes: List<Size>
    ): Size {
        // 执行SDK方法
        val previewSize = mImpl.getPreviewSize(displayOrientation, width, height, supportedPreviewSizes)
        // 打点
        if (!hasLogPreviewSize) {
            hasLogPreviewSize = true
            logger
                .extra("optimalSize", previewSize.toString())
                .extra("supportedPreviewSizes", supportedPreviewSizes.toString())
                .log("SolarCameraFragment", "getPreviewSize")
        }
        // 预览分辨率
        CameraDeviceInfoDataStore.cameraPreviewResolution = (previewSize.a * previewSize.b) / 10000
        return previewSize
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

    companion object {
        private var hasLogPreviewSize = false
        private var hasLogPictureSize = false
    }
}
