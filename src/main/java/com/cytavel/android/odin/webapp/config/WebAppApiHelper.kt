/*
 * Image helpers behind the web API's image delegate. takePhoto and toChooseImage start the capture
 * or picker activity with a request code, and the matching process methods later turn the result
 * Intent into paths, all through CoreDelegateHelper.imagePicker. Previews accept either bean type
 * and open only inline base64 images.
 */
package com.cytavel.android.odin.webapp.config

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.util.Base64ToLocalPath
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean
import com.bramenia.android.vgo.basewebapi.webapi.helper.ExamPicHelper
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta
import com.zensazo.android.common.json.JsonMapper

import java.io.File

object WebAppApiHelper {
    val examImageUploadUrl: String
        get() = ""

    fun getImageUploadUrl(): String {
        return ""
    }

    private var ordinal = 0

    /**
     * 上传图片
     */
    fun uploadImage(
        url: String,
        activity: Activity,
        file: File,
        showProgress: Boolean,
        onSuccess: ((ImageMeta) -> Unit),
        onFail: ((Exception) -> Unit)
    ) {

    }

    fun baseApiUploadImage(
        url: String,
        activity: Activity,
        file: File,
        showProgress: Boolean,
        onSuccess: ((ExamPicHelper.ImageMeta) -> Unit),
        onFail: ((Exception) -> Unit)
    ) {
        // Reuses uploadImage, then converts its ImageMeta to ExamPicHelper.ImageMeta by
        // serialising it to JSON and parsing that with Gson. Fields therefore carry over by JSON
        // name, and fields the target type lacks are dropped. onFail is passed through unchanged.
        uploadImage(url, activity, file, showProgress, {
            val json = it.writeJson()
            onSuccess(
                JsonMapper.getGson()
                    .fromJson(json, ExamPicHelper.ImageMeta::class.java) as ExamPicHelper.ImageMeta
            )
        }, onFail)
    }

    /**
     * 下载图片
     */
    fun downloadImage(
        activity: Activity,
        imageUrl: String,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {

    }

    /**
     * The picker returns a list, which is copied into the array the delegate interface expects.
     */
    fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>? {
        return CoreDelegateHelper.imagePicker
            .processPickPictureActivityResult(data)
            .toTypedArray()
    }

    fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent?): String? {
        return CoreDelegateHelper.imagePicker.processTakePhotoActivityResult(data)
    }

    private const val cameraTempFile_suffix = ".webview.camera.temp.jpg"

    private var tempCameraFile: String? = null


    fun takePhoto(activity: Activity, requestCode: Int) {
        CoreDelegateHelper.imagePicker.doTakePhoto(activity, requestCode)
    }

    fun toChooseImage(activity: Activity, count: Int, requestCode: Int) {

        CoreDelegateHelper.imagePicker.doPickPicture(activity, count, requestCode)
    }

    /**
     * Copies the basewebapi bean into the common webview bean: active, the download and share
     * flags, and the url list turned into an array. It then calls the overload below.
     */
    fun toPreviewImage(activity: Activity, previewImageBean: PreviewImageBean) {
        val newBean = previewImageBean.let {
            com.bramenia.android.common.webview.bean.PreviewImageBean(
                it.active,
                it.isNeedDownload,
                it.isNeedShare,
                it.urls.toTypedArray()
            )
        }
        toPreviewImage(activity, newBean)
    }

    fun toPreviewImage(
        activity: Activity,
        previewImageBean: com.bramenia.android.common.webview.bean.PreviewImageBean
    ) {
        // An empty url array returns early. After that, only the first url is checked, whatever
        // index active holds.
        if (previewImageBean.urls.size == 0) {
            return
        }
        // Only inline base64 images are previewed; they are first written to a local file
        previewImageBean.urls[0].let {
            if (it.startsWith("data:image/;base64")) {
                // Takes the text between the first and second comma, the payload after the
                // data-URL header, and hands it on for decoding.
                val base64 = it.split(",")[1]
                // The conversion reports the local path through a callback, and only then does the
                // album preview open on the given activity.
                Base64ToLocalPath.base64ToLocalPath(base64) { url ->
                    CoreDelegateHelper.albumHelper.toPreview(activity, url)
                }
            }
        }
    }
}
