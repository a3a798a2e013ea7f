/*
 * Configures and opens the PictureSelector image gallery. getPictureSelectionModel builds an
 * image-only, multi-select model capped at maxCount and styled by buildPictureSelectorStyle, whose
 * button and number drawables follow the host product id. toAlbum opens that model for an activity
 * result. getResultUris turns the returned LocalMedia into Uris: from API 29 on it parses the path
 * as a URI, and below that it wraps the path as a file.
 */
package com.cytavel.android.odin.sdk.util.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.glide.GlideEngine
import com.cytavel.android.odin.check.ui.PictureSelectLimitTipsListener
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.getButtonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.getDp
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File

object AlbumHelper {
    /**
     * The context must be an Activity because it is cast for PictureSelector.create, and any other
     * Context throws ClassCastException. Each call builds a new model.
     */
    @JvmStatic
    fun getPictureSelectionModel(context: Context, maxCount: Int): PictureSelectionModel {
        // 1.构建PictureSelector对象
        val selector = PictureSelector.create(context as Activity)
        // 2. 传入selector构建PictureSelectionModel对象
        val selectionModel = selector.openGallery(SelectMimeType.ofImage())

        // 注册支持Glide加载引擎的界面库
        val imageEngine = GlideEngine.createGlideEngine()
        selectionModel.setImageEngine(imageEngine)

        selectionModel.setSelectorUIStyle(buildPictureSelectorStyle(context))

        val layoutResourceListener = OnInjectLayoutResourceListener { _, _ -> 0 }
        selectionModel.setInjectLayoutResourceListener(layoutResourceListener)
        selectionModel.setLanguage(0)
        selectionModel.setImageSpanCount(4)
        // Together with ofImage and setMaxSelectNum, this gives an image-only grid of four columns
        // allowing up to maxCount picks. There is no camera cell and no original-size toggle, and
        // tapping opens a preview without zoom effect or full screen.
        selectionModel.setSelectionMode(SelectModeConfig.MULTIPLE)
        selectionModel.isDisplayTimeAxis(false)
        selectionModel.isDirectReturnSingle(false)
        selectionModel.setMaxSelectNum(maxCount)
        // 平板与手机使用不同的取值
        selectionModel.setRequestedOrientation(if (CoreDelegateHelper.getDeviceConfig().isPad(context)) 13 else 1)
        selectionModel.isDisplayCamera(false)
        selectionModel.isOriginalControl(false)
        selectionModel.isOpenClickSound(false)
        selectionModel.isPreviewImage(true)
        selectionModel.isPreviewZoomEffect(false)
        selectionModel.isPreviewFullScreenMode(false)

        // Replaces the picker's own permission handling. hasPermissions reports true, and
        // requestPermission reports the array as granted through call.onCall without any prompt,
        // so the picker itself never asks the system.
        selectionModel.setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
            override fun requestPermission(
                fragment: Fragment?,
                permissionArray: Array<out String>?,
                call: OnRequestPermissionListener
            ) {
                call.onCall(permissionArray, true)
                L.info("AlbumHelper", "requestPermission")
            }

            override fun hasPermissions(fragment: Fragment?, permissionArray: Array<out String>?): Boolean {
                return true
            }
        })
        // Passes the same maxCount as setMaxSelectNum, so the limit tip matches the real cap.
        selectionModel.setSelectLimitTipsListener(PictureSelectLimitTipsListener(maxCount, 1))

        return selectionModel
    }

    /**
     * All four drawables come from the same three-way split on hostProductId. 211 takes every
     * *_forsolar resource, 611 every *_forleo one, and any other id the plain set.
     */
    @JvmStatic
    fun buildPictureSelectorStyle(context: Context): PictureSelectorStyle {
        // 按宿主产品选择对应的按钮资源
        val hostProductId = CoreDelegateHelper.getAppConfig().hostProductId
        val completeBg = when (hostProductId) {
            211 -> R.drawable.odin_check_camera_activity_select_complete_bg_forsolar
            611 -> R.drawable.odin_check_camera_activity_select_complete_bg_forleo
            else -> R.drawable.odin_check_camera_activity_select_complete_bg
        }
        val completeNormalBg =
            when (hostProductId) {
                211 ->
                    R.drawable.odin_check_camera_activity_select_complete_normal_bg_forsolar

                611 ->
                    R.drawable.odin_check_camera_activity_select_complete_normal_bg_forleo

                else ->
                    R.drawable.odin_check_camera_activity_select_complete_normal_bg
            }
        val previewNumSelector =
            when (hostProductId) {
                211 -> R.drawable.odin_check_camera_activity_default_preview_num_selector_forsolar
                611 -> R.drawable.odin_check_camera_activity_default_preview_num_selector_forleo
                else -> R.drawable.odin_check_camera_activity_default_preview_num_selector
            }
        val numSelector =
            when (hostProductId) {
                211 -> R.drawable.odin_check_camera_activity_default_num_selector_forsolar
                611 -> R.drawable.odin_check_camera_activity_default_num_selector_forleo
                else -> R.drawable.odin_check_camera_activity_default_num_selector
            }
        // 配置整体相册的样式
        val selectorStyle = PictureSelectorStyle()

        // 1.相册主体背景样式
        val selectMainStyle = SelectMainStyle()
        selectMainStyle.statusBarColor = ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white)
        selectMainStyle.isDarkStatusBarBlack = true
        selectMainStyle.mainListBackgroundColor = -1
        // The complete button texts and the grid and preview selection texts all use
        // getButtonConfirmTextColor, so they follow one shared confirm colour.
        selectMainStyle.selectTextColor = getButtonConfirmTextColor()
        selectMainStyle.selectNormalTextColor = getButtonConfirmTextColor()
        selectMainStyle.previewSelectTextColor = getButtonConfirmTextColor()
        selectMainStyle.selectTextSize = 16
        // The selected-state label carries a positional integer placeholder. The $ is escaped so
        // that the library receives %1$d. selectNormalText below is the plain label with no
        // number.
        selectMainStyle.selectText = "完成 (%1\$d)"
        selectMainStyle.selectNormalTextSize = 16
        selectMainStyle.selectNormalText = "完成"
        selectMainStyle.selectBackgroundResources = completeBg
        selectMainStyle.selectNormalBackgroundResources = completeNormalBg
        // Switches the selection marks in both the grid and the preview to the numbered style.
        // These marks are drawn with the product-specific selectors chosen above.
        selectMainStyle.isPreviewSelectNumberStyle = true
        selectMainStyle.previewSelectBackground = previewNumSelector
        selectMainStyle.isSelectNumberStyle = true
        selectMainStyle.selectBackground = numSelector
        selectMainStyle.adapterSelectTextColor = getButtonConfirmTextColor()
        selectMainStyle.adapterSelectTextSize = 14
        selectorStyle.selectMainStyle = selectMainStyle

        val titleBarStyle =
            TitleBarStyle().apply {
                titleBackgroundColor = -1
                titleAlbumBackgroundResource = R.drawable.odin_check_leo_camera_activity_album_top_bg
                titleDrawableRightResource = R.mipmap.odin_check_camera_activity_arrow
                titleLeftBackResource = R.mipmap.odin_check_camera_activity_back_icon
                // A hex literal above Int.MAX_VALUE is typed Long in Kotlin, so toInt() is needed.
                // It keeps the low 32 bits, which makes the Int negative.
                titleTextColor = 0xff272727.toInt()
                titleTextSize = 17
                isDisplayTitleBarLine = true
                isHideCancelButton = true
            }
        selectorStyle.titleBarStyle = titleBarStyle

        val bottomNavBarStyle = BottomNavBarStyle().apply {
            bottomNarBarHeight = getDp(60)
            bottomNarBarBackgroundColor = -1
            isCompleteCountTips = false
        }
        selectorStyle.bottomBarStyle = bottomNavBarStyle

        val albumWindowStyle = AlbumWindowStyle().apply {
            albumAdapterItemBackground = R.drawable.odin_check_leo_camera_activity_album_bg
        }
        selectorStyle.albumWindowStyle = albumWindowStyle

        selectorStyle.windowAnimationStyle = PictureWindowAnimationStyle(R.anim.vgo_ui_activity_in, R.anim.vgo_ui_activity_out)
        return selectorStyle
    }

    /**
     * 处理选择列表回调中的地址，将其作为uri返回
     */
    @JvmStatic
    fun getResultUris(intent: Intent): ArrayList<Uri> {
        return (intent.getParcelableArrayListExtra<LocalMedia>("extra_result_media")
            ?: arrayListOf<LocalMedia>()).map { media ->
            if (Build.VERSION.SDK_INT >= 29) {
                Uri.parse(media.path)
            } else {
                Uri.fromFile(File(media.path))
            }
        }.let { list -> arrayListOf<Uri>().apply { addAll(list) } }
    }

    /**
     * Needs an Activity context because of the cast in getPictureSelectionModel. getResultUris can
     * read the picks from the returned Intent's "extra_result_media" extra.
     */
    @JvmStatic
    fun toAlbum(context: Context, maxCount: Int, requestCode: Int) {
        // A fresh model on every call.
        val selectionModel = getPictureSelectionModel(context, maxCount)
        // Opens the picker from the selector's fragment when it holds one, otherwise from the
        // activity; the result comes back under requestCode.
        selectionModel.forResult(requestCode)
    }
}
