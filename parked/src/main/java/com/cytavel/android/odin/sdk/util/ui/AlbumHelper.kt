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
import com.luck.picture.lib.config.PictureSelectionConfig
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
    @JvmStatic
    fun getPictureSelectionModel(context: Context, maxCount: Int): PictureSelectionModel {
        // 1.构建PictureSelector对象
        val selector = PictureSelector(context as Activity)
        // 2. 传入selector构建PictureSelectionModel对象
        val selectionModel = PictureSelectionModel(selector)

        // 注册支持Glide加载引擎的界面库
        val imageEngine = GlideEngine.createGlideEngine()
        // Fields on PictureSelectionConfig are static, so each call overwrites what the previous
        // call set for every picker.
        if (PictureSelectionConfig.F0 !== imageEngine) {
            PictureSelectionConfig.F0 = imageEngine
        }

        // The style is rebuilt on every call from the current host product id.
        PictureSelectionConfig.G0 = buildPictureSelectorStyle(context)

        val layoutResourceListener = OnInjectLayoutResourceListener { _, _ -> 0 }
        selectionModel.a.v0 = true
        PictureSelectionConfig.L0 = layoutResourceListener
        selectionModel.a.B = 0
        selectionModel.a.w = 4
        selectionModel.a.j = 2
        selectionModel.a.k = selectionModel.a.k
        selectionModel.a.C0 = false
        selectionModel.a.c = false
        selectionModel.a.k = maxCount
        // 平板与手机使用不同的取值
        selectionModel.a.h = if (CoreDelegateHelper.getDeviceConfig().isPad(context)) 13 else 1
        selectionModel.a.C = false
        selectionModel.a.B0 = false
        com.vallenix.android.solar.log.L = false
        selectionModel.a.G = true
        selectionModel.a.K = if (selectionModel.a.a == 3) false else false
        selectionModel.a.J = false

        // The picker's permission checks go through this hook. hasPermissions answers true for any
        // input, including a null array.
        PictureSelectionConfig.K0 = object : OnPermissionsInterceptListener {
            override fun requestPermission(
                fragment: Fragment?,
                permissionArray: Array<out String>?,
                call: OnRequestPermissionListener
            ) {
                call.a(permissionArray)
                L.info("AlbumHelper", "requestPermission")
            }

            override fun hasPermissions(fragment: Fragment?, permissionArray: Array<out String>?): Boolean {
                return true
            }
        }
        // Uses the same maxCount as the selection limit set above.
        PictureSelectionConfig.H0 = PictureSelectLimitTipsListener(maxCount, 1)

        return selectionModel
    }

    @JvmStatic
    fun buildPictureSelectorStyle(context: Context): PictureSelectorStyle {
        // 按宿主产品选择对应的按钮资源
        val hostProductId = CoreDelegateHelper.getAppConfig().getHostProductId()
        // Host products 211 and 611 get their own drawables, and any other id gets the default
        // set. The same mapping repeats for the three drawables below.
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
        selectMainStyle.a = ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white)
        selectMainStyle.c = true
        selectMainStyle.p = -1
        selectMainStyle.w = getButtonConfirmTextColor()
        selectMainStyle.s = getButtonConfirmTextColor()
        selectMainStyle.k = getButtonConfirmTextColor()
        selectMainStyle.v = 16
        // The \$ stops Kotlin string templating and leaves the format placeholder %1$d, which an
        // integer fills, e.g. "完成 (3)".
        selectMainStyle.u = "完成 (%1\$d)"
        selectMainStyle.r = 16
        selectMainStyle.q = "完成"
        selectMainStyle.x = completeBg
        selectMainStyle.t = completeNormalBg
        selectMainStyle.o = true
        selectMainStyle.m = previewNumSelector
        selectMainStyle.E = getButtonConfirmTextColor()
        selectMainStyle.B = 17
        selectMainStyle.n = true
        selectMainStyle.l = numSelector
        selectMainStyle.D = getButtonConfirmTextColor()
        selectMainStyle.A = 14
        selectorStyle.c = selectMainStyle

        val titleBarStyle =
            TitleBarStyle().apply {
                g = -1
                j = R.drawable.odin_check_leo_camera_activity_album_top_bg
                l = R.mipmap.odin_check_camera_activity_arrow
                b = R.mipmap.odin_check_camera_activity_back_icon
                // 0xff272727 is an opaque ARGB colour. The literal is above Int.MAX_VALUE, so it
                // is typed Long and needs toInt().
                f = 0xff272727.toInt()
                e = 17
                t = true
                n = true
            }
        selectorStyle.b = titleBarStyle

        val bottomNavBarStyle = BottomNavBarStyle().apply {
            c = getDp(60)
            a = -1
            t = false
            d = false
        }
        selectorStyle.d = bottomNavBarStyle

        val albumWindowStyle = AlbumWindowStyle().apply {
            a = R.drawable.odin_check_leo_camera_activity_album_bg
            e = false
        }
        selectorStyle.a = albumWindowStyle

        selectorStyle.e = PictureWindowAnimationStyle(R.anim.vgo_ui_activity_in, R.anim.vgo_ui_activity_out)
        return selectorStyle
    }

    /**
     * 处理选择列表回调中的地址，将其作为uri返回
     */
    @JvmStatic
    fun getResultUris(intent: Intent): ArrayList<Uri> {
        // A missing extra gives an empty list, not null. The mapped list is copied into an
        // ArrayList to match the return type.
        return (intent.getParcelableArrayListExtra<LocalMedia>("extra_result_media")
            ?: arrayListOf<LocalMedia>()).map { media ->
            if (Build.VERSION.SDK_INT >= 29) {
                Uri.parse(media.b)
            } else {
                Uri.fromFile(File(media.b))
            }
        }.let { list -> arrayListOf<Uri>().apply { addAll(list) } }
    }

    @JvmStatic
    fun toAlbum(context: Context, maxCount: Int, requestCode: Int) {
        // A fresh model on every call, which also resets the shared static config.
        val selectionModel = getPictureSelectionModel(context, maxCount)
        if (!DoubleUtils.a()) {
            // A null activity throws instead of opening the picker.
            val activity = selectionModel.b.a.get() as Activity? ?: throw NullPointerException(
                "Activity cannot be null"
            )
            selectionModel.a.u0 = false
            selectionModel.a.w0 = true
            if (PictureSelectionConfig.F0 != null || selectionModel.a.a == 3) {
                val intent = Intent(activity, PictureSelectorSupporterActivity::class.java)
                val fragment = if (selectionModel.b.b == null) {
                    null
                } else {
                    selectionModel.b.b!!.get() as Fragment?
                }
                // Starting from the fragment sends the result to that fragment's onActivityResult.
                // Otherwise the activity receives it under requestCode.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode)
                } else {
                    activity.startActivityForResult(intent, requestCode)
                }
                val enterAnim = PictureSelectionConfig.G0.d().a
                val exitAnim = com.luck.picture.lib.R.anim.ps_anim_fade_in
                // Must follow the start call so the transition applies to the picker opening.
                activity.overridePendingTransition(enterAnim, exitAnim)
            } else {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }
        }
    }
}
