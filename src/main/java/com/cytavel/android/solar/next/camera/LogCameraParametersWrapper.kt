/*
 * Wraps CameraParameters to record resolution figures in CameraDeviceInfoDataStore and to log the
 * first picture and preview choices. The logged flags live in the companion, so each choice is
 * logged once per process across all instances. Size selection itself is left to the delegate.
 */
package com.cytavel.android.solar.next.camera

import com.vallenix.android.solar.camera.CameraParameters
import com.vallenix.android.solar.camera.CameraUtils
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.core.utils.CameraDeviceInfoDataStore
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class LogCameraParametersWrapper(private val delegate: CameraParameters) : ICameraParameters by delegate {
    private val frogLogger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)

    override fun chooseOptimalSize(width: Int, height: Int, sizes: ArrayList<Size>): Size {
        val deviceProfile = DeviceProfileUtils.getInstance(CoreDelegateHelper.getApplication().instance)
        // The used and maximum picture resolutions are computed only while the stored used value
        // is 0. Values are in units of 10,000 pixels, so 4000x3000 stores 1200.
        if (CameraDeviceInfoDataStore.cameraUsedResolution == 0L) {
            val largeSize = CameraUtils.selectLargestSize(deviceProfile, sizes, false)
            CameraDeviceInfoDataStore.cameraMaxResolution = (largeSize.width * largeSize.height / 10000).toLong()
            // The picture size used for this figure is picked between 2.7 and 6.2 million pixels.
            val minSize = (2.7 * 1000 * 1000).toInt()
            val maxSize = (6.2 * 1000 * 1000).toInt()
            val useSize = CameraUtils.selectPictureSize(deviceProfile, width, height, sizes, minSize, maxSize)
            CameraDeviceInfoDataStore.cameraUsedResolution = (useSize.width * useSize.height / 10000).toLong()
        }
        // The returned size is the delegate's own choice; the figures above do not affect it.
        val size = delegate.chooseOptimalSize(width, height, sizes)
        if (!loggedPictureSizes) {
            loggedPictureSizes = true
            frogLogger.extra("optimalSize", size.toString())
                .extra("supportedPictureSizes", sizes.toString())
                .log("SimpleCameraHost", "getPictureSizes")
        }
        return size
    }

    override fun chooseOptimalPreviewSize(
        sizes: ArrayList<Size>,
        orientation: Int,
        width: Int,
        height: Int,
        requireSideLength: Int,
    ): Size {
        val size = delegate.chooseOptimalPreviewSize(sizes, orientation, width, height, requireSideLength)
        if (!loggedPreviewSizes) {
            loggedPreviewSizes = true
            frogLogger.extra("optimalSize", size.toString())
                .extra("supportedPreviewSizes", sizes.toString())
                .log("SolarCameraFragment", "getPreviewSize")
        }
        // Unlike the logging, this value is overwritten on every preview choice, so it reflects
        // the most recent one.
        CameraDeviceInfoDataStore.cameraPreviewResolution = (size.width * size.height / 10000).toLong()
        return size
    }

    companion object {
        private var loggedPreviewSizes: Boolean = false

        private var loggedPictureSizes: Boolean = false
    }
}
