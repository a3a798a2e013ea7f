/*
 * Handles one button on the avatar crop screen, chosen by index. Index 0 closes the activity and
 * logs a cancel event. Any other value draws the crop view into a bitmap and cuts out the crop
 * rectangle. It then encodes that as JPEG into a multipart form, uploads it through the activity
 * on an IO coroutine and logs a confirm event.
 */
package com.cytavel.android.odin.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.cytavel.android.odin.business.mypage.ui.CropImageView
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class AvatarCropClickListener(private val activity: MyInfoAvatarCropActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                activity.finish()

                activity.cameraFrog.logger.log("/click/picChoose/cancel")
            }

            else -> {
                // 裁剪照片
                val cropView = activity.binding.cropImage
                // The bitmap has the same width and height as the view, so the crop rectangle's
                // view coordinates can be used on it directly.
                val bitmap = Bitmap.createBitmap(
                    cropView.width,
                    cropView.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                cropView.setCropping(true)
                cropView.draw(canvas)
                // Trims STROKE_WIDTH pixels from every edge of the crop rectangle. For a rect at
                // left 100 that is 400 wide, with STROKE_WIDTH 2, the copy starts at x 102 and is
                // 396 wide.
                val bitmapCrop = Bitmap.createBitmap(
                    bitmap,
                    cropView.cropRect.left + CropImageView.STROKE_WIDTH,
                    cropView.cropRect.top + CropImageView.STROKE_WIDTH,
                    cropView.cropRect.width() - CropImageView.STROKE_WIDTH * 2,
                    cropView.cropRect.height() - CropImageView.STROKE_WIDTH * 2
                )

                // 上传照片
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                val baos = ByteArrayOutputStream()
                // Encodes as JPEG at quality 50 out of 100; the bytes are sent in the form field
                // named image with the file name image.jpg.
                bitmapCrop.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                val imageBytes = baos.toByteArray()
                builder.addFormDataPart("image", "image.jpg", imageBytes.toRequestBody("image/jpg".toMediaTypeOrNull()))
                val requestBody = builder.build()

                CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(
                    null,
                    51000002,
                    false,
                    AvatarUploadErrorHandler(activity)
                )
                    .let {
                        // The returned element is combined with Dispatchers.IO, so
                        // updateUserAvatar runs off the main thread with the handler built from
                        // AvatarUploadErrorHandler in its context.
                        CoroutineScope(Dispatchers.IO + it).launch {
                            activity.updateUserAvatar(requestBody)
                        }
                    }

                activity.cameraFrog.logger.log("/click/picChoose/confirm")
            }
        }
    }
}
