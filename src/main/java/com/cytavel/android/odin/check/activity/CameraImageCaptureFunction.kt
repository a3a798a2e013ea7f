/*
 * Passes a captured Bitmap and its CameraImageData to the activity's onImageCapture; invoke
 * suspends, so callers need a coroutine.
 */
package com.cytavel.android.odin.check.activity

import android.graphics.Bitmap
import com.cytavel.android.solar.next.camera.CameraImageData

class CameraImageCaptureFunction(private val activity: CheckCameraActivity) {
    suspend operator fun invoke(
        image: Bitmap,
        data: CameraImageData,
    ) {
        activity.onImageCapture(image, data)
    }
}
