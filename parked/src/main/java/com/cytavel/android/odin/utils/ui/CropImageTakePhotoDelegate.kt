/*
 * Takes a photo with the camera and crops it before it is returned. doTakePhoto starts the capture
 * with request code 200. processActivityResult hands the captured Uri to startCropImage, flagged
 * as coming from the camera, and returns null. When the crop screen comes back under 203,
 * RESULT_OK yields the cropped Uri as a one-item list, while result code 205 restarts the capture.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import com.zensazo.android.common.imagecrop.CropImage
import com.zensazo.android.common.imagecrop.CropImageView

class CropImageTakePhotoDelegate : TakePhotoDelegate {

    /**
     * Returns early on a null Uri, so a capture that yields no image ends the flow quietly.
     */
    private fun startCropImage(activity: Activity, imageUri: Uri?, isFromCamera: Boolean) {
        if (imageUri == null) {
            return
        }
        val cropImageBuilder: CropImage.ActivityBuilder = CropImage.a(imageUri)
        cropImageBuilder.d(CropImageView.Guidelines.ON)
        cropImageBuilder.e()
        cropImageBuilder.f()
        cropImageBuilder.b(Color.parseColor("#B3000000"))
        cropImageBuilder.c(isFromCamera)
        cropImageBuilder.a()
        cropImageBuilder.g(activity)
    }

    override fun doTakePhoto(activity: Activity) {
        val intent = CropImage.d(activity, CropImage.PickPhotoType.CAMERA)
        activity.startActivityForResult(intent, 200)
    }

    override fun processActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): List<Uri>? {
        when (requestCode) {
            // Result of the camera capture started in doTakePhoto
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imageUri: Uri? = CropImage.e(activity, data)
                    startCropImage(activity, imageUri, true)
                }
            }
            // Result of the crop screen
            203 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val result: CropImageView.CropResult? =
                            data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
                        return if (result?.a != null) {
                            listOf(result.a!!)
                        } else {
                            null
                        }
                    }
                    // The crop screen asked to take the photo again
                    205 -> {
                        // Starts the flow again at code 200, so the new photo is also cropped;
                        // this pass returns null.
                        doTakePhoto(activity = activity)
                    }
                }
            }
        }
        // Also reached for cancelled results and for request codes not handled here.
        return null
    }

}
