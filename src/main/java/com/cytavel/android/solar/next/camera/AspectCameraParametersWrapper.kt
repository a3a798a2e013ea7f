/*
 * Adjusts a requested size toward a 3:4 shape, then hands it to the logging wrapper, so picture
 * and preview selection both see the adjusted numbers. All other camera parameter calls pass
 * straight through by Kotlin delegation.
 */
package com.cytavel.android.solar.next.camera

import com.vallenix.android.solar.camerainterface.ICameraParameters
import com.vallenix.android.solar.camerainterface.Size

// Widens the requested size to a 3:4 aspect ratio before delegating.
class AspectCameraParametersWrapper(private val delegate: LogCameraParametersWrapper) : ICameraParameters by delegate {
    override fun chooseOptimalSize(width: Int, height: Int, sizes: ArrayList<Size>): Size {
        var optimalWidth = width
        var optimalHeight = height
        val widthAspectRatio = width / height.toFloat()
        val targetAspectRatio = 3.0f / 4.0f
        // A request wider than 3:4 keeps its width and gets a taller height; otherwise it keeps
        // its height and gets a wider width. Example: 1080x1080 becomes 1080x1440, and 1080x1920
        // becomes 1440x1920.
        if (widthAspectRatio > targetAspectRatio) {
            optimalHeight = (optimalWidth / targetAspectRatio).toInt()
        } else {
            optimalWidth = (optimalHeight * targetAspectRatio).toInt()
        }
        return delegate.chooseOptimalSize(optimalWidth, optimalHeight, sizes)
    }

    override fun chooseOptimalPreviewSize(
        sizes: ArrayList<Size>,
        orientation: Int,
        width: Int,
        height: Int,
        requireSideLength: Int,
    ): Size {
        var optimalWidth = width
        var optimalHeight = height
        val widthAspectRatio = width / height.toFloat()
        val targetAspectRatio = 3.0f / 4.0f
        // Same adjustment as for picture sizes, applied before the preview choice.
        if (widthAspectRatio > targetAspectRatio) {
            optimalHeight = (optimalWidth / targetAspectRatio).toInt()
        } else {
            optimalWidth = (optimalHeight * targetAspectRatio).toInt()
        }
        return delegate.chooseOptimalPreviewSize(sizes, orientation, optimalWidth, optimalHeight, requireSideLength)
    }
}
