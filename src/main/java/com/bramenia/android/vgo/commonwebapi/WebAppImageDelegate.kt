/*
 * Image work the web API hands to the host. It takes photos or chooses images by starting
 * activities with a request code, and it downloads, uploads and previews images. Download and
 * upload report back through the success and fail lambdas rather than return values. The two
 * process methods turn the Intent returned by those activities into a String or a String array, or
 * null.
 */
package com.bramenia.android.vgo.commonwebapi

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.bramenia.android.common.webview.bean.PreviewImageBean
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta
import java.io.File

interface WebAppImageDelegate {
    fun takePhoto(activity: Activity, requestCode: Int)

    fun toChooseImage(activity: Activity, count: Int, requestCode: Int)

    fun downloadImage(
        activity: Activity,
        imageUrl: String,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    )

    fun uploadImage(
        url: String,
        activity: Activity,
        file: File,
        showProgress: Boolean,
        onSuccess: (ImageMeta?) -> Unit,
        onFail: (Exception) -> Unit
    )

    fun toPreviewImage(activity: Activity, previewImageBean: PreviewImageBean)

    /**
     * Takes a nullable Intent, unlike the choose-image variant below, so a photo result with no
     * data can be passed straight in.
     */
    fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent?): String?

    fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>?

    fun getImageUploadUrl(): String
}
