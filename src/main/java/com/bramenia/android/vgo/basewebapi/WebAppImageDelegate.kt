/*
 * Declares the image work a host supplies: upload endpoints, uploads that report through
 * callbacks, preview, picking, camera capture, and reading the results back from an Intent.
 */
package com.bramenia.android.vgo.basewebapi

import android.app.Activity
import android.content.Intent
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean
import com.bramenia.android.vgo.basewebapi.webapi.helper.ExamPicHelper
import java.io.File

interface WebAppImageDelegate {
    fun getImageUploadUrl(): String

    fun getExamImageUploadUrl(): String

    /**
     * The result arrives through onSuccess, whose metadata may be null, or through onFail with the
     * exception.
     */
    fun uploadImage(
        url: String,
        activity: Activity,
        file: File,
        showProgress: Boolean,
        onSuccess: (imageExtra: ExamPicHelper.ImageMeta?) -> Unit,
        onFail: (Exception) -> Unit
    )

    fun toPreviewImage(activity: Activity, previewImageBean: PreviewImageBean)

    fun toChooseImage(activity: Activity, count: Int, requestCode: Int)

    fun takePhoto(activity: Activity, requestCode: Int)

    fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>?

    fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent): String?
}
