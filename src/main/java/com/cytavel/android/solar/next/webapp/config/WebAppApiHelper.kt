/*
 * Connects web-page image requests to the app's image picker, album preview and upload helpers.
 * takePhoto and toChooseImage start picker activities with a request code, and the
 * process…ActivityResult methods turn the returned Intent into local paths through
 * CoreDelegateHelper.imagePicker. Preview requests arrive as a web API bean, are converted to the
 * common webview bean, and are then handled only when the first URL is an inline base64 image.
 * That image is written to a local path and opened in the album preview. baseApiUploadImage goes
 * through uploadImage and adapts the result type for the exam picture helper.
 */
package com.cytavel.android.solar.next.webapp.config

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.util.Base64ToLocalPath
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean
import com.bramenia.android.vgo.basewebapi.webapi.helper.ExamPicHelper
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta
import com.zensazo.android.common.json.JsonMapper
import java.io.File

object WebAppApiHelper {
    private const val cameraTempFileSuffix = ".webview.camera.temp.jpg"
    private var ordinal: Int = 0
    private var tempCameraFile: String? = null


    /**
     * 上传图片接口
     */
    val imageUploadUrl: String
        get() = ""

    /**
     * 习题有关的上传图片接口
     */
    val examImageUploadUrl: String
        get() = ""

    fun uploadImage(
        url: String,
        activity: Activity,
        file: File,
        showProgress: Boolean,
        onSuccess: (ImageMeta) -> Unit,
        onFail: (Exception) -> Unit
    ) {
    }

    /**
     * base 的 上传图片的 method
     */
    fun baseApiUploadImage(
        url: String,
        activity: Activity,
        file: File,
        showProgress: Boolean,
        onSuccess: (ExamPicHelper.ImageMeta) -> Unit,
        onFail: (Exception) -> Unit
    ) {
        // The success callback is wrapped so that the caller receives ExamPicHelper.ImageMeta
        // rather than the common ImageMeta. onFail is passed through unchanged.
        uploadImage(
            url,
            activity,
            file,
            showProgress,
            { imageMeta ->
                val meta = JsonMapper.getGson().fromJson(imageMeta.writeJson(), ExamPicHelper.ImageMeta::class.java)
                // If parsing yields null, this throws inside the callback.
                onSuccess(meta!!)
            },
            onFail
        )
    }

    /**
     * 处理从相册选的返回值
     */
    fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>? =
        CoreDelegateHelper.imagePicker.processPickPictureActivityResult(data).toTypedArray()


    /**
     * 处理拍照的返回值
     */
    fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent?): String? =
        CoreDelegateHelper.imagePicker.processTakePhotoActivityResult(data)

    /**
     * 拍照
     */
    fun takePhoto(activity: Activity, requestCode: Int) {
        CoreDelegateHelper.imagePicker.doTakePhoto(activity, requestCode)
    }

    /**
     * 去相册选择
     */
    fun toChooseImage(activity: Activity, count: Int, requestCode: Int) {
        CoreDelegateHelper.imagePicker.doPickPicture(activity, count, requestCode)
    }

    /**
     * webapi 预览图片
     */
    fun toPreviewImage(activity: Activity, previewImageBean: PreviewImageBean) {
        // Copies active, download and share flags and the URL list into the common bean so that
        // one preview path serves both bean types.
        val bean = com.bramenia.android.common.webview.bean.PreviewImageBean(
            previewImageBean.active,
            previewImageBean.isNeedDownload,
            previewImageBean.isNeedShare,
            previewImageBean.urls.toTypedArray()
        )
        return toPreviewImage(activity, bean)
    }

    fun toPreviewImage(
        activity: Activity,
        previewImageBean: com.bramenia.android.common.webview.bean.PreviewImageBean
    ) {
        // An empty list shows nothing. Only the first URL is ever looked at.
        if (previewImageBean.urls.isEmpty()) return
        val firstUrl = previewImageBean.urls.first()
        // Only this exact data-URI prefix is handled, and other URLs get no preview here.
        if (firstUrl.startsWith("data:image/;base64")) {
            // Takes the text after the first comma. For example, "data:image/;base64,QUJD" gives
            // "QUJD", and a second comma would cut the payload short.
            val base64 = firstUrl.split(",")[1]
            Base64ToLocalPath.base64ToLocalPath(base64) {
                // The preview opens in the callback, once the decoded image has a local path.
                CoreDelegateHelper.albumHelper.toPreview(activity, it)
            }
        }
    }

    fun downloadImage(
        activity: Activity,
        imageUrl: String,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
    }
}
