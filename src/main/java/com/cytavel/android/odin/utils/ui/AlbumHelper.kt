/*
 * Sets up an image picker from a third-party selector library and turns its results into Uris or
 * file paths. It also runs a few direct MediaStore queries. getPictureSelectionModel builds the
 * one shared picker setup from getPictureSelectorStyle, getPictureLayout and
 * getRequestOrientation. Both toAlbum overloads start from it: one hands results to a callback,
 * and the other returns them as an activity result that obtainSelectorList later reads from the
 * Intent. On API 29 and above a picked item's path is parsed as a Uri string, while older versions
 * wrap it as a file Uri; toPreview reuses the same style to show a single image.
 */
package com.cytavel.android.odin.utils.ui

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore.Images
import android.provider.MediaStore.Images.Media
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.getDp
import com.cytavel.android.odin.check.glide.GlideEngine
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.MediaUtils
import java.io.File

/**
 * Holds no mutable state, so every helper works only from its arguments and the application
 * instance.
 */
object AlbumHelper {

    private const val TAG = "AlbumHelper"

    // type 为 1 时是选择页布局，为 2 时是预览页布局
    private fun getPictureLayout(type: Int, context: Context): Int {
        // Used as the layout injection hook in getPictureSelectionModel; any type other than 1 or
        // 2 returns 0, and the context argument is not read.
        return if (type == 1) {
            com.cytavel.android.odin.check.R.layout.odin_check_checkcamera_picturepicker_selector
        } else if (type == 2) {
            com.cytavel.android.odin.check.R.layout.odin_check_checkcamera_picturepicker_preview
        } else {
            0
        }
    }

    /**
     * Select-limit hook that uses only maxCount for the toast text, ignores config and extra, and
     * always returns true after showing the toast.
     */
    private fun showSelectLimitToast(maxCount: Int, context: Context, config: SelectorConfig, extra: Int): Boolean {
        CoreDelegateHelper.uiUtils.toast("最多支持选择${maxCount}张照片")
        return true
    }

    /**
     * Resolves a content Uri to its DATA column by querying only that column. It returns null when
     * the query gives no cursor or no rows, and it closes the cursor after reading the first row.
     */
    private fun getPathFromContentUri(context: Context, contentUri: Uri): String? {
        val projection = arrayOf(Media.DATA)
        val cursor: Cursor? = context.contentResolver.query(contentUri, projection, null, null, null)
        var path: String? = null
        cursor?.let {
            if (it.moveToFirst()) {
                path = it.getString(it.getColumnIndexOrThrow(Media.DATA))
            }
            it.close()
        }
        return path
    }

    /**
     * Builds a new style object on each call from five parts: main list, title bar, bottom bar,
     * album popup and window animation. Selection counters use white text over the app's
     * drawables.
     */
    private fun getPictureSelectorStyle(context: Context): PictureSelectorStyle {
        val mCompleteSelectViewStyle = SelectMainStyle()
        mCompleteSelectViewStyle.statusBarColor = ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white)
        mCompleteSelectViewStyle.isDarkStatusBarBlack = true
        mCompleteSelectViewStyle.mainListBackgroundColor = Color.WHITE
        mCompleteSelectViewStyle.selectTextColor = Color.WHITE
        mCompleteSelectViewStyle.selectNormalTextColor = Color.WHITE
        mCompleteSelectViewStyle.previewSelectTextColor = Color.WHITE
        mCompleteSelectViewStyle.selectTextSize = 16
        // %1$d is an integer format placeholder, and the dollar sign is escaped so Kotlin does not
        // treat it as a string template; selectNormalText below has no placeholder.
        mCompleteSelectViewStyle.selectText = "完成 (%1\$d)"
        mCompleteSelectViewStyle.selectNormalTextSize = 16
        mCompleteSelectViewStyle.selectNormalText = "完成"
        mCompleteSelectViewStyle.selectBackgroundResources = R.drawable.checkcamera_activity_select_complete_bg
        mCompleteSelectViewStyle.selectNormalBackgroundResources = R.drawable.checkcamera_activity_select_complete_normal_bg
        mCompleteSelectViewStyle.isPreviewSelectNumberStyle = true
        mCompleteSelectViewStyle.previewSelectBackground = R.drawable.solar_camera_activity_default_preview_num_selector
        mCompleteSelectViewStyle.adapterDurationTextColor = Color.WHITE
        mCompleteSelectViewStyle.adapterSelectClickArea = 17
        mCompleteSelectViewStyle.isSelectNumberStyle = true
        mCompleteSelectViewStyle.selectBackground = R.drawable.solar_camera_activity_default_num_selector
        mCompleteSelectViewStyle.adapterSelectTextColor = Color.WHITE
        mCompleteSelectViewStyle.adapterSelectTextSize = 14

        val mTitleBarStyle = TitleBarStyle()
        //标题栏
        mTitleBarStyle.titleBackgroundColor = Color.WHITE
        mTitleBarStyle.titleAlbumBackgroundResource = R.drawable.leo_camera_activity_album_top_bg
        mTitleBarStyle.titleDrawableRightResource = R.mipmap.leo_camera_activity_arrow
        mTitleBarStyle.titleLeftBackResource = R.mipmap.leo_camera_activity_back_icon
        mTitleBarStyle.titleTextColor = -14211289
        mTitleBarStyle.titleTextSize = 17
        mTitleBarStyle.isDisplayTitleBarLine = true
        mTitleBarStyle.isHideCancelButton = true

        val mBottomNavBarStyle = BottomNavBarStyle()
        mBottomNavBarStyle.bottomNarBarHeight = 60.getDp()
        mBottomNavBarStyle.bottomNarBarBackgroundColor = Color.WHITE
        mBottomNavBarStyle.isCompleteCountTips = false

        val mWindowAnimationStyle = PictureWindowAnimationStyle(
            R.anim.vgo_ui_activity_in,
            R.anim.vgo_ui_activity_out
        )

        val mAlbumWindowStyle = AlbumWindowStyle().apply {
            albumAdapterItemBackground = R.drawable.leo_camera_activity_album_bg
        }
        val style = PictureSelectorStyle()
        style.apply {
            bottomBarStyle = mBottomNavBarStyle
            titleBarStyle = mTitleBarStyle
            selectMainStyle = mCompleteSelectViewStyle
            albumWindowStyle = mAlbumWindowStyle
            windowAnimationStyle = mWindowAnimationStyle
        }
        return style
    }

    /**
     * Devices that deviceConfig.isPad reports as tablets get FULL_USER, so the picker follows the
     * user's rotation setting. All other devices stay locked to portrait, which is why
     * getPictureSelectionModel carries the SourceLockedOrientationActivity suppression.
     */
    private fun getRequestOrientation(context: Context): Int {
        return if (CoreDelegateHelper.deviceConfig.isPad(context)) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @JvmStatic
    fun obtainSelectorList(intent: Intent): List<Uri> {
        val result =
            intent.getParcelableArrayListExtra<LocalMedia>("extra_result_media")
                ?: arrayListOf()
        val list = arrayListOf<Uri>()
        result.map {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri.parse(it?.path)
            } else {
                Uri.fromFile(File(it?.path))
            }
            list.add(uri)
        }
        return list
    }

    @Deprecated("不再推荐使用，容易出错，需要兼容API Level 29时过滤使用该方法，优先使用 Uri 的方式。")
    @JvmStatic
    fun obtainSelectorListWithFilePath(intent: Intent): List<String> {
        // Builds on obtainSelectorList. A file-scheme Uri gives its path directly, and any other
        // scheme is looked up through getPathFromContentUri with the application context. An
        // unresolved Uri becomes an empty string, so the result has one entry per Uri from the
        // Intent.
        val result = obtainSelectorList(intent)
        return result.map {
            if (it.scheme == ContentResolver.SCHEME_FILE) {
                it.path.orEmpty()
            } else {
                getPathFromContentUri(
                    OdinApplication.getInstance(),
                    it
                ).orEmpty()
            }
        }
    }

    /**
     * 创建相册选择器
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun getPictureSelectionModel(
        context: Context,
        maxSelectNum: Int
    ): PictureSelectionModel {
        // Images only, multiple selection up to maxSelectNum, four columns, no camera tile and
        // image preview enabled. The same maxSelectNum is passed to the limit toast below so the
        // message matches the limit.
        return PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(getPictureSelectorStyle(context)) //set selector ui style.
            .setInjectLayoutResourceListener { layoutContext, resourceSource ->
                getPictureLayout(resourceSource, layoutContext)
            }
            .setLanguage(0)
            .setImageSpanCount(4)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayTimeAxis(false)
            .isDirectReturnSingle(false)
            .setMaxSelectNum(maxSelectNum)
            .setRequestedOrientation(getRequestOrientation(context)) // 屏幕方向
            //是否显示拍照按钮
            .isDisplayCamera(false)
            .isOriginalControl(false)
            .isOpenClickSound(false)
            .isPreviewImage(true)
            .isPreviewZoomEffect(false)
            .isPreviewFullScreenMode(false)
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                // This interceptor answers permission checks by itself. hasPermissions always
                // returns true, and requestPermission passes the requested array to the callback
                // with true before logging, so the selector shows no permission request of its
                // own.
                override fun requestPermission(
                    fragment: Fragment?, permissionArray: Array<String>?, call: OnRequestPermissionListener?
                ) {
                    call?.onCall(permissionArray, true)
                    L.info(TAG, "requestPermission")
                }

                override fun hasPermissions(fragment: Fragment?, permissionArray: Array<String>?): Boolean {
                    return true
                }
            })
            .setSelectLimitTipsListener { tipsContext, _, config, limitType ->
                showSelectLimitToast(maxSelectNum, tipsContext, config, limitType)
            }
    }

    /**
     * 从相册中读取第一张图片
     * 获取失败，则会返回null
     */
    fun loadFirstImageFromAlbum(context: Context): Uri? {
        // Queries external images whose MIME type is one of three JPEG or PNG strings, reading
        // only _ID and MIME_TYPE. The sort order gives no direction, so SQL sorts DATE_MODIFIED
        // ascending and the row taken has the smallest modification time. Any throwable, such as a
        // SecurityException, is logged and gives null, and so does an empty result.
        try {
            val contentUri = Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(Media._ID, Media.MIME_TYPE)
            val selection = Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=?"
            val selectionArgs = arrayOf("image/jpeg", "image/jpg", "image/png")
            val sortOrder = Media.DATE_MODIFIED

            val cursor = context.contentResolver.query(contentUri, projection, selection, selectionArgs, sortOrder)
            cursor?.use {
                val columnIndex = it.getColumnIndexOrThrow(Media._ID)
                if (it.moveToNext()) {
                    val id = it.getLong(columnIndex)
                    // Appends the row id to the collection Uri, e.g. id 42 gives
                    // EXTERNAL_CONTENT_URI followed by /42.
                    return Uri.withAppendedPath(contentUri, "$id")
                }
            }
        } catch (e: Throwable) {
            L.logError(TAG, null, e)
        }
        return null
    }

    /**
     * 从相册中读取所有照片
     */
    fun loadGalleryPhotos(context: Context): MutableList<String> {
        // Collects the DATA path of every external image. No sort order is given, so the
        // provider's default order applies, and walking from the last row to the first returns
        // that order reversed. A null or empty cursor gives an empty list, and query exceptions
        // are not caught here.
        val photoList = mutableListOf<String>()
        val contentResolver: ContentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(
            Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(Images.Media.DATA),
            null,
            null,
            null
        )

        cursor?.let {
            if (it.moveToLast()) {
                do {
                    val uri =
                        it.getString(it.getColumnIndexOrThrow(Images.Media.DATA))
                    photoList.add(uri)
                } while (it.moveToPrevious())
            }
            it.close()
        }
        return photoList
    }

    /**
     * 使用第三方跳转相册
     * @param onCancel 取消时回调
     * @param maxSelectNum 支持的最大张数
     * @param onSuccess 选择成功回调
     */
    fun toAlbum(
        context: Context,
        maxSelectNum: Int,
        onCancel: (() -> Unit)? = null,
        onSuccess: (List<Uri>) -> Unit,
    ) {
        // A null result list calls neither onSuccess nor onCancel. Otherwise item paths map to
        // Uris by API level in the same way as obtainSelectorList.
        getPictureSelectionModel(context, maxSelectNum)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        result?.let { list ->
                            val realResult = list.map {
                                Uri.parse(it.path)
                            }
                            onSuccess.invoke(realResult)
                        }
                    } else {
                        result?.let { list ->
                            val realResult = list.map {
                                Uri.fromFile(File(it.path))
                            }
                            onSuccess.invoke(realResult)
                        }
                    }
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
    }

    @JvmStatic
    fun toAlbum(
        context: Context,
        maxSelectNum: Int,
        requestCode: Int
    ) {
        // The selection comes back to the caller's onActivityResult under requestCode, where
        // obtainSelectorList reads it; AlbumPickPhotoDelegate uses this overload.
        getPictureSelectionModel(context, maxSelectNum).forResult(requestCode)
    }

    /**
     * 预览单张图片
     * @param previewUrl 预览图片地址
     */
    fun toPreview(context: Context, previewUrl: String) {
        val list = arrayListOf<LocalMedia>()
        // The MIME type is derived from previewUrl by MediaUtils, and the one-item list is later
        // opened at index 0.
        val mediaType = MediaUtils.getMimeTypeFromMediaUrl(previewUrl)
        val media = LocalMedia().apply {
            path = previewUrl
            mimeType = mediaType
        }
        list.add(media)
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(getPictureSelectorStyle(context)) //set selector ui style.
            .setLanguage(0)
            .isPreviewFullScreenMode(false)
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(position: Int) {
                }

                override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                    return false
                }

            })
            .startActivityPreview(0, false, list)
    }

}
