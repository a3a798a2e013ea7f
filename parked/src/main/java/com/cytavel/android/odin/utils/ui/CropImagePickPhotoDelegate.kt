/*
 * Lets the user pick one image from the gallery and crop it before it is returned. doPickPicture
 * opens the gallery with request code 200. When that result reaches processActivityResult, the
 * picked Uri goes to startCropImage and null is returned. When the crop screen later comes back
 * under 203, the cropped Uri is returned as a one-item list. The caller must forward both results
 * in turn, and at most one Uri is returned whatever maxSelectCount is.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import com.zensazo.android.common.imagecrop.CropImage
import com.zensazo.android.common.imagecrop.CropImageView

class CropImagePickPhotoDelegate : PickPhotoDelegate {

    /**
     * Returns early on a null Uri, so a pick that yields no image ends the flow quietly.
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

    override fun doPickPicture(activity: Activity, maxSelectCount: Int) {
        val intent = CropImage.d(activity, CropImage.PickPhotoType.GALLERY)
        activity.startActivityForResult(intent, 200)
    }

    override fun processActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): List<Uri>? {
        when (requestCode) {
            // Result of the gallery pick started in doPickPicture
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imageUri: Uri? = CropImage.e(activity, data)
                    startCropImage(activity, imageUri, false)
                }
            }
            // Result of the crop screen
            203 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result: CropImageView.CropResult? =
                        data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
                    // A crop result without a Uri gives null rather than an empty list.
                    return if (result?.a != null) {
                        listOf(result.a!!)
                    } else {
                        null
                    }
                }
            }
        }
        return null
    }

}
