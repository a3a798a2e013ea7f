/*
 * Crops a captured bitmap to the preview's aspect ratio and stores the result in the view model.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.check.activity.CheckCameraActivity
import android.graphics.Bitmap
import com.cytavel.android.odin.check.camera.util.CameraUtils

class ImageCaptureTask(private val activity: CheckCameraActivity, private val bitmap: Bitmap) {
    fun run() {
        // Width divided by height, so a 1080x1920 preview gives 0.5625.
        val rate = activity.binding.cameraPreview.width.toFloat() / activity.binding.cameraPreview.height
        val bitmap = CameraUtils.cropBitmap(bitmap, rate)
        //存到viewModel截图里
        activity.viewModel.addCameraBitmap(bitmap)
    }
}
