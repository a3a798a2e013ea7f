/*
 * Trims a captured bitmap to the on-screen preview's aspect ratio, lays it out for the main page
 * using the current orientation, stores it in the view model, and then switches the crop/retry
 * icon to photo mode.
 */
package com.cytavel.android.odin.check.activity

import android.graphics.Bitmap
import com.cytavel.android.odin.check.layout.LayoutHelper
import com.cytavel.android.odin.check.photo.writing.ClickType
import com.cytavel.android.solar.next.camera.util.CameraUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拍照的回调的 bitmap 裁剪为合适的主页面的图片
 */
internal class ImageCaptureProcessor(
    private val activity: PhotoWritingCameraActivity,
    private val bitmap: Bitmap
) {

    suspend fun process() {
        // View sizes are read on the main thread. For example, a 1080x1440 preview gives a ratio
        // of 0.75 for the crop.
        val viewRatio = withContext(Dispatchers.Main) {
            activity.binding.cameraPreview.width.toFloat() / activity.binding.cameraPreview.height
        }
        val cropResult: Bitmap = CameraUtils.cropToAspectRatio(
            bitmap,
            viewRatio
        )
        val previewOut = cropResult
        LayoutHelper.layoutMain(
            previewOut,
            if (activity.viewModel.isLandscape) 90 else 0,
            0
        )
        activity.viewModel.addCameraBitmap(previewOut)
        // The icon change goes back to the main thread only after the bitmap has been stored.
        withContext(Dispatchers.Main) { activity.setCropRetryIcon(ClickType.PHOTO) }
    }
}
