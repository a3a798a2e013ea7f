/*
 * Suspending wrapper that passes a captured bitmap and its camera image data straight to the
 * activity's onImageCapture and returns its result.
 */
package com.cytavel.android.odin.check.activity

import android.graphics.Bitmap
import com.cytavel.android.solar.next.camera.CameraImageData

/**
 * 拍照完成回调的处理器
 */
internal class CameraImageCaptureHandler(
    private val activity: PhotoWritingCameraActivity
) {

    suspend operator fun invoke(
        bitmap: Bitmap,
        imageData: CameraImageData
    ) = activity.onImageCapture(bitmap, imageData)
}
