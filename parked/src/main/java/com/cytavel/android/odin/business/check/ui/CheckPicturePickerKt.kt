/*
 * Opens an album picker capped at three images, rejects images whose width-to-height ratio is too
 * extreme, and hands the chosen images back as Uris. toCheckPicturePicker builds the selection
 * model, attaches the limit callback, restyled UI and selection filter, then starts it with
 * forResult. While picking, isMediaSelectable runs for each item and sends only new selections to
 * checkImageRadio. In both the filter and onResult, b becomes a Uri by the same SDK-level split.
 */
package com.cytavel.android.odin.business.check.ui

import android.content.Context
import android.net.Uri
import android.os.Build
import com.cytavel.android.odin.business.check.camera.util.CameraUtils
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.ui.AlbumHelper
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import java.io.File

/**
 * 超过图片选择数量
 */
private fun onPhotoLimitReached(
    context: Context,
    config: PictureSelectionConfig,
    count: Int
): Boolean {
    CoreDelegateHelper.getUIUtils().toast("最多支持选择3张照片")
    CheckCameraFrog().eventPhotoLimit()
    return true
}

/**
 * 当前是否可选中
 */
private fun isMediaSelectable(
    context: Context,
    media: LocalMedia,
    isSelected: Boolean
): Boolean {
    // When isSelected is true the item passes with no ratio check and no toast.
    if (isSelected) return true

    return checkImageRadio(media, context)
}

private fun checkImageRadio(media: LocalMedia, context: Context): Boolean {
    //校验图片比例
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // On Q and later b is parsed as a Uri string; before that it is wrapped as a file path.
        // onResult repeats this split, so both places must change together.
        Uri.parse(media.b) // 使用 Uri.parse() 处理 content:// 路径
    } else {
        Uri.fromFile(File(media.b)) // 使用 Uri.fromFile() 处理 file:// 路径
    }
    val (width, height) = CameraUtils.computeImageSize(
        context,
        uri,
        Int.MAX_VALUE
    )
    if (width > 0 && height > 0) {
        val rotation: Float = width.toFloat() / height
        // For example, 4000x1000 gives 4.0 and is rejected, 1000x3000 gives about 0.333 and is
        // rejected, and 3000x1000 gives exactly 3.0 and passes.
        if (rotation > 3f || rotation < 0.334) {
            //该照片比例过大或者过小
            CoreDelegateHelper.getUIUtils().toast("图片比例过宽或过高，无法批改，请重新选择上传")
            return false
        } else {
            return true
        }
    }
    // If either dimension is not positive, the image is rejected without a toast.
    return false
}

private fun getCheckPictureSelectorStyle(context: Context): PictureSelectorStyle {
    return AlbumHelper.getPictureSelectorStyle(context).apply {
        this.selectMainStyle = this.selectMainStyle.apply {
            this.u = "去批改 (%1\$d)"
            this.r = 16
            this.q = "去批改"
        }
    }
}

/**
 * 限制选择 3 张
 */
fun toCheckPicturePicker(
    context: Context,
    onCancel: (() -> Unit)? = null,
    onSuccess: (List<Uri>) -> Unit
) {
    // The 3 here is the cap that the onPhotoLimitReached toast refers to.
    val pictureSelector = AlbumHelper.getPictureSelectionModel(
        context,
        3
    )
    pictureSelector.setSelectLimitTipsListener(::onPhotoLimitReached)
    pictureSelector.a.H = true
    pictureSelector.a.D0 = true
    pictureSelector.setSelectorUIStyle(getCheckPictureSelectorStyle(context))
        .setSelectFilterListener { media, isSelected -> isMediaSelectable(context, media, isSelected) }
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // A null result calls neither onSuccess nor onCancel.
                    result?.let { list ->
                        val uris = list.map { localMedia ->
                            Uri.parse(localMedia.b)
                        }
                        onSuccess(uris)
                    }
                } else {
                    result?.let { list ->
                        val uris = list.map { localMedia ->
                            Uri.fromFile(File(localMedia.b))
                        }
                        onSuccess(uris)
                    }
                }
            }

            override fun onCancel() {
                onCancel?.invoke()
            }

        })
}
