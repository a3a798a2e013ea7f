/*
 * Chooses preview sizes through the aspect wrapper, asking for larger minimum side lengths when a
 * remote switch is on, and records the final choice in selectedSize for callers to read later. The
 * other camera parameter calls are forwarded to the same delegate by hand. Each delegate query
 * passes through the logging wrapper, and the last query made is always the one returned, so the
 * preview resolution stored there matches the size returned here.
 */
package com.cytavel.android.solar.next.camera

import android.hardware.Camera
import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlin.math.max

class BigPreviewSizeParametersWrapper(private val delegate: AspectCameraParametersWrapper) : ICameraParameters {
    var selectedSize: Size? = null

    /**
     * Read once per instance on first use; a missing config counts as off.
     */
    val bigPreviewEnabled by lazy {
        CoreDelegateHelper.orionHelper.get("solar.camera.big.preview", OrionBooleanData::class.java)?.enabled ?: false
    }

    override fun isFlashSupported(): Boolean = delegate.isFlashSupported()

    override fun chooseOptimalSize(width: Int, height: Int, sizes: ArrayList<Size>): Size =
        delegate.chooseOptimalSize(width, height, sizes)


    // Prefers a preview whose longer side reaches 1660, then 1280, else the default choice.
    override fun chooseOptimalPreviewSize(
        sizes: ArrayList<Size>,
        orientation: Int,
        width: Int,
        height: Int,
        requireSideLength: Int,
    ): Size {
        if (!bigPreviewEnabled) {
            selectedSize = delegate.chooseOptimalPreviewSize(sizes, orientation, width, height, 0)
            return selectedSize!!
        }
        val previewSize = delegate.chooseOptimalPreviewSize(sizes, orientation, width, height, 1660)
        // The delegate may return a smaller size than requested, so the longer side is checked:
        // 1920x1080 passes, while 1280x720 falls through to the 1280 query.
        if (max(previewSize.width, previewSize.height) >= 1660) {
            selectedSize = previewSize
            return previewSize
        }

        val smallerPreviewSize = delegate.chooseOptimalPreviewSize(sizes, orientation, width, height, 1280)
        if (max(smallerPreviewSize.width, smallerPreviewSize.height) >= 1280) {
            selectedSize = smallerPreviewSize
            return smallerPreviewSize
        }

        val defaultPreviewSize = delegate.chooseOptimalPreviewSize(sizes, orientation, width, height, 0)
        selectedSize = defaultPreviewSize
        return defaultPreviewSize
    }


    override fun getFocalLength(): Float = delegate.getFocalLength()
    override fun getShutterCallback(): Camera.ShutterCallback? = delegate.getShutterCallback()

    override fun getCameraId(): String? = delegate.getCameraId()
}
