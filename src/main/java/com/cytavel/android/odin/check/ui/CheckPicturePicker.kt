/*
 * Opens an image-only gallery through PictureSelector, lets the user pick up to five pictures and
 * returns them to the caller as Uris. toCheckPicturePicker asks getPictureSelectionModel for a
 * configured model, which styles it with getPictureSelectorStyle, injects custom layouts, picks
 * the orientation and installs a permission interceptor that reports every permission as already
 * granted. toCheckPicturePicker then replaces that model's limit-tip listener and style, using
 * getCheckPictureSelectorStyle to relabel the confirm button. It also adds a select filter that
 * runs checkImageRadio on each tapped image. Paths are turned into Uris one way on API 29+ and
 * another way below it, both here and in checkImageRadio.
 */
package com.cytavel.android.odin.check.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.glide.GlideEngine
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.buttonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.getDp
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectLimitType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnSelectFilterListener
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import java.io.File

/**
 * 检测图片宽高比
 *
 */
private fun checkImageRadio(media: LocalMedia, context: Context): Boolean {
    // Stays false when the size lookup returns a non-positive width or height, so such an image is
    // rejected without any toast.
    var result = false
    // On API 29+ media.path is parsed as a URI string; on older versions it is treated as a plain
    // file path. toCheckPicturePicker's result handler uses the same split.
    val uri = if (Build.VERSION.SDK_INT >= 29) Uri.parse(media.path) else Uri.fromFile(File(media.path))
    var imageWidth = 0
    var imageHeight = 0
    try {

        // Any exception from the size lookup is logged and the image is rejected, so an unreadable
        // file can never be selected.
        val pair = CameraUtils.getImageSize(
            context, uri, Int.MAX_VALUE
        )
        imageWidth = pair.first
        imageHeight = pair.second
    } catch (e: Exception) {
        L.logError("CheckPicturePicker", "computeImageSize error", e)
        return false
    }
    if (imageWidth > 0 && imageHeight > 0) {
        val ratio = imageWidth.toFloat() / imageHeight
        // The accepted band is 0.334 ≤ ratio ≤ 3. For example, 4000x1000 gives 4.0 and is
        // rejected, and 1000x2800 gives 0.357 and is accepted. Exactly 3:1 passes because 3 > 3 is
        // false, but exactly 1:3 gives 0.333, which falls below 0.334 and is rejected.
        if (!(ratio > 3f) && !(ratio < 0.334)) {//1:3	3:1
            result = true
        } else {
            // This is the only toast for a ratio rejection; the limit-tips listener in
            // toCheckPicturePicker returns early for the not-supported type so that this message
            // is not doubled.
            CoreDelegateHelper.getUIUtils().toast("图片比例过宽或过高，无法批改，请重新选择上传")
        }
    }
    return result
}

private fun getCheckPictureSelectorStyle(
    context: Context,
    btnCompleteText: String = "去批改"
): PictureSelectorStyle? {
    // Starts from a fresh base style and overrides only the confirm-button texts; %1$d in
    // selectText is the positional format slot for the selected count. The function never returns
    // null, so the caller's ?.let always applies the result.
    val selectorStyle = getPictureSelectorStyle(context)
    selectorStyle.selectMainStyle = selectorStyle.selectMainStyle.apply {
        selectText = "$btnCompleteText (%1\$d)"
        selectNormalTextSize = 16
        selectNormalText = btnCompleteText
    }

    return selectorStyle
}

@SuppressLint("SourceLockedOrientationActivity")
private fun getPictureSelectionModel(
    context: Context,
    maxSelectNum: Int
): PictureSelectionModel {
    // The context must be an Activity; the cast throws ClassCastException otherwise.
    val model = PictureSelector.create(context as Activity).openGallery(SelectMimeType.ofImage())
    model.setImageEngine(GlideEngine.createGlideEngine())
    // This base style is later replaced by toCheckPicturePicker with the relabeled one from
    // getCheckPictureSelectorStyle.
    model.setSelectorUIStyle(getPictureSelectorStyle(context))
    // 1: 选择页布局，2: 预览页布局
    model.setInjectLayoutResourceListener(OnInjectLayoutResourceListener { _, resourceSource ->
        when (resourceSource) {
            1 -> {
                R.layout.odin_check_checkcamera_picturepicker_selector
            }
            2 -> {
                R.layout.odin_check_checkcamera_picturepicker_preview
            }
            else -> 0
        }
    })
    model.apply {
        setLanguage(0)
        setImageSpanCount(4)
        setSelectionMode(2)
        isFastSlidingSelect(false)
        isDirectReturnSingle(false)
        setMaxSelectNum(maxSelectNum)
        // Tablets may rotate freely, while phones are locked to portrait (see
        // getRequestOrientation).
        setRequestedOrientation(getRequestOrientation(context))
        isDisplayCamera(false)
        isDisplayTimeAxis(false)
        isOpenClickSound(false)
        isPreviewImage(true)
        isPreviewZoomEffect(false)
        isPreviewFullScreenMode(false)
        // hasPermissions always answers true, and requestPermission reports a grant to the
        // library's callback without asking the system. The library therefore proceeds straight to
        // the gallery.
        setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
            override fun requestPermission(
                fragment: Fragment,
                permission: Array<out String>?,
                call: OnRequestPermissionListener?
            ) {
                call?.onCall(permission, true)
                L.info("CheckPicturePicker","requestPermission")
            }

            override fun hasPermissions(
                fragment: Fragment,
                permission: Array<out String>?
            ): Boolean {
                return true
            }
        })
    }
    // This generic limit tip is replaced in toCheckPicturePicker by a listener with its own
    // message and event.
    model.setSelectLimitTipsListener(OnSelectLimitTipsListener { _, _, _, _ ->
        CoreDelegateHelper.getUIUtils().toast("最多支持选择${maxSelectNum}张照片")
        true
    })
    return model
}

private fun getRequestOrientation(context: Context): Int {
    // The portrait lock used on non-tablets is what the SourceLockedOrientationActivity
    // suppression on getPictureSelectionModel covers.
    val requestedOrientation = if (CoreDelegateHelper.getDeviceConfig().isPad(context)) {
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    return requestedOrientation
}

private fun getPictureSelectorStyle(context: Context): PictureSelectorStyle {
    // Host ids 211 and 611 each get their own drawable variants for the confirm button and number
    // badges; any other id falls back to the default set.
    val hostProductId = CoreDelegateHelper.getAppConfig().hostProductId
    val selectCompleteText = "完成"
    val selectCompleteBg = when (hostProductId) {
        211 -> R.drawable.odin_check_camera_activity_select_complete_bg_forsolar
        611 -> R.drawable.odin_check_camera_activity_select_complete_bg_forleo
        else -> R.drawable.odin_check_camera_activity_select_complete_bg
    }
    val selectCompleteNormalBg = when (hostProductId) {
        211 -> R.drawable.odin_check_camera_activity_select_complete_normal_bg_forsolar
        611 -> R.drawable.odin_check_camera_activity_select_complete_normal_bg_forleo
        else -> R.drawable.odin_check_camera_activity_select_complete_normal_bg
    }
    // As an ARGB int, -0x1 is 0xFFFFFFFF, opaque white, used for the bottom bar background.
    val bottomBgColor = -0x1
    val previewSelectorRes = when (hostProductId) {
        211 -> R.drawable.odin_check_camera_activity_default_preview_num_selector_forsolar
        611 -> R.drawable.odin_check_camera_activity_default_preview_num_selector_forleo
        else -> R.drawable.odin_check_camera_activity_default_preview_num_selector
    }
    val selectorRes = when (hostProductId) {
            211 -> R.drawable.odin_check_camera_activity_default_num_selector_forsolar
            611 -> R.drawable.odin_check_camera_activity_default_num_selector_forleo
            else -> R.drawable.odin_check_camera_activity_default_num_selector
        }


    // The style is assembled section by section (main, title bar, bottom bar, album window,
    // animations), each on its own object before being attached.
    val style = PictureSelectorStyle()
    val selectMainStyle = SelectMainStyle().apply {
        statusBarColor = ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white)
        isDarkStatusBarBlack = true
        mainListBackgroundColor = -1
        selectTextColor = buttonConfirmTextColor
        selectNormalTextColor = buttonConfirmTextColor
        previewSelectTextColor = buttonConfirmTextColor
        selectTextSize = 16
        selectText = "$selectCompleteText (%1\$d)"
        selectNormalTextSize = 16
        selectNormalText = selectCompleteText
        selectBackgroundResources = selectCompleteBg
        selectNormalBackgroundResources = selectCompleteNormalBg
        isPreviewSelectNumberStyle = true
        previewSelectBackground = previewSelectorRes
        adapterDurationTextColor = buttonConfirmTextColor
        adapterSelectClickArea = 17
        isSelectNumberStyle = true
        selectBackground = selectorRes
        adapterSelectTextColor = buttonConfirmTextColor
        adapterSelectTextSize = 14
    }
    style.selectMainStyle = selectMainStyle

    val titleBarStyle = TitleBarStyle().apply {
        titleBackgroundColor = -0x1
        titleAlbumBackgroundResource =
            R.drawable.odin_check_leo_camera_activity_album_top_bg
        titleDrawableRightResource = R.mipmap.odin_check_camera_activity_arrow
        titleLeftBackResource = R.mipmap.odin_check_camera_activity_back_icon
        titleTextColor = -0xd8d8d9
        titleTextSize = 17
        isDisplayTitleBarLine = true
        isHideCancelButton = true
    }
    style.titleBarStyle = titleBarStyle

    val bottomNavBarStyle = BottomNavBarStyle().apply {
        // getDp converts 60 dp to pixels for the bottom bar height.
        bottomNarBarHeight = getDp(60)
        bottomNarBarBackgroundColor = bottomBgColor
        isCompleteCountTips = false
    }
    style.bottomBarStyle = bottomNavBarStyle

    val albumStyle = AlbumWindowStyle()
    albumStyle.albumAdapterItemBackground = R.drawable.odin_check_leo_camera_activity_album_bg
    style.albumWindowStyle = albumStyle
    val animationStyle =
        PictureWindowAnimationStyle(R.anim.vgo_ui_activity_in, R.anim.vgo_ui_activity_out)
    style.windowAnimationStyle = animationStyle

    return style
}

/**
 * Entry point for picking pictures. context must be an Activity (see getPictureSelectionModel),
 * onSuccess receives the chosen Uris in result order, and onCancel is optional. confirmText labels
 * the confirm button.
 */
fun toCheckPicturePicker(
    context: Context,
    onCancel: (() -> Unit)? = null,
    onSuccess: ((List<Uri>) -> Unit),
    confirmText: String = "去批改"
) {
    // The limit of 5 here is duplicated in the toast text below; changing one means changing the
    // other.
    val model = getPictureSelectionModel(context, 5).apply {// 5张图 （最多选择5张）
        // Replaces the listener set in getPictureSelectionModel, so pressing past the limit shows
        // this toast and fires CheckCameraFrog's photo-limit event. Returning true marks the tip
        // as handled.
        setSelectLimitTipsListener(OnSelectLimitTipsListener { _, _, _, limitType ->
            // The library reports a filtered pick as type 13 too; checkImageRadio has already
            // shown its own message for it.
            if (limitType == SelectLimitType.SELECT_NOT_SUPPORT_SELECT_LIMIT) return@OnSelectLimitTipsListener true
            CoreDelegateHelper.getUIUtils().toast("最多支持选择5张照片")
            CheckCameraFrog().eventPhotoLimit()
            true
        })

        isPreviewImage(true)
        isSelectZoomAnim(true)
        // Swaps in the relabeled style. The filter installed next negates checkImageRadio, so an
        // image that fails the size read or the ratio check is blocked when tapped.
        getCheckPictureSelectorStyle(context, confirmText)?.let {
            // 自定义样式
            setSelectorUIStyle(it)
        }
        // 已选中的直接放行，否则检查图片宽高比（返回 true 表示拦截）
        setSelectFilterListener(OnSelectFilterListener { media ->
            !checkImageRadio(media, context)
        })
    }
    model.forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // Mirrors the API split in checkImageRadio. If result is null, neither onSuccess nor
            // onCancel is called.
            if (Build.VERSION.SDK_INT >= 29) {
                result?.map {
                    Uri.parse(it.path)
                }?.let {
                    onSuccess.invoke(it)
                }
            } else {
                result?.map {
                    Uri.fromFile(File(it.path))
                }?.let {
                    onSuccess.invoke(it)
                }
            }
        }

        // Forwarded only when the caller supplied a cancel callback; otherwise cancellation is
        // silent.
        override fun onCancel() {
            onCancel?.invoke()
        }
    })
}
