/*
 * Builds and launches QQ and QZone shares. File shares do not call QQ directly: they start
 * QQFileShareRouterActivity and pass a ShareFileIntentBuilder value, a request code and the file
 * Uri as extras. The other shares fill a Bundle with the keys the Tencent SDK expects. Each call
 * sends that Bundle through a new Tencent instance built from QQShareSdk's config, and wraps the
 * caller's callback in QQShareCallbackAdapter. Text shares with no thumbnail fall back to a
 * bundled logo, which is copied to external storage on first use.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.tencent.tauth.Tencent
import java.io.File
import java.io.FileOutputStream

class QQShareUtil {

    companion object {

        /**
         * Component names inside the QQ package; setClassName sends ACTION_SEND to exactly that
         * activity instead of showing a chooser.
         */
        private const val QQ_PC_TARGET_ACTIVITY = "com.tencent.mobileqq.activity.qfileJumpActivity"
        private const val QQ_TARGET_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity"
        private const val QQ_PKG_NAME = "com.tencent.mobileqq"
        /**
         * Each file-share method puts one of these codes into its extra and returns it as a
         * string.
         */
        private const val REQUEST_CODE_QQ_FILE_PC = 1
        private const val REQUEST_CODE_QQ_FILE = 2

        /**
         * An enum so that a constant can travel in an Intent extra as a Serializable. The two
         * constants differ only in the target activity.
         */
        enum class ShareFileIntentBuilder {

            QQPc {
                override fun buildIntent(text: String?, fileContentUri: Uri): Intent {
                    return Intent(Intent.ACTION_SEND).apply {
                        // Accepts any MIME type. The text extra is added only when it is not null,
                        // empty or blank, so "  " is dropped.
                        type = "*/*"
                        if (!text.isNullOrBlank()) {
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        putExtra(Intent.EXTRA_STREAM, fileContentUri)
                        setClassName(QQ_PKG_NAME, QQ_PC_TARGET_ACTIVITY)
                    }
                }
            },
            QQ {
                override fun buildIntent(text: String?, fileContentUri: Uri): Intent {
                    return Intent(Intent.ACTION_SEND).apply {
                        type = "*/*"
                        if (!text.isNullOrBlank()) {
                            putExtra(Intent.EXTRA_TEXT, text)
                        }
                        putExtra(Intent.EXTRA_STREAM, fileContentUri)
                        setClassName(QQ_PKG_NAME, QQ_TARGET_ACTIVITY)
                    }
                }
            };

            abstract fun buildIntent(text: String?, fileContentUri: Uri): Intent
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // 内部使用的工具方法

        private fun getShareLogoLocalPath(context: Context): String {
            // With no raw resource configured, the result is "", and so is any failure while
            // copying. Text shares then send "" as imageUrl.
            val thumbRawResId = QQShareSdk.qqShareConfig.thumbRawResId ?: return ""
            return try {
                // For package a.b this gives <external
                // storage>/Android/data/a.b/shareLogo/logo.jpg.
                val filePath =
                    Environment.getExternalStorageDirectory().absolutePath + "/Android/data/" + context.packageName + "/shareLogo/logo.jpg"
                val file = File(filePath)
                // The file is written only when it is missing, so a logo that already exists is
                // reused as it is on later calls.
                if (!file.exists()) {
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdirs()
                    }
                    val inputStream = context.resources.openRawResource(thumbRawResId)
                    // use closes the raw resource stream once decoding returns.
                    val bmp = inputStream.use { BitmapFactory.decodeStream(it) }
                    // 这里的file是保存后的文件
                    file.createNewFile()
                    val fos = FileOutputStream(file)
                    // Quality 100 is the highest JPEG setting; the stream is closed once the
                    // bitmap is written.
                    fos.use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                }
                file.path
            } catch (t: Throwable) {
                ""
            }
        }
        /**
         * Builds a new instance on every call. Up to Android 9 only the app id and context are
         * passed; later versions also pass the authority "<packageName>.fileProvider", for example
         * "a.b.fileProvider".
         */
        private fun getTencent(context: Context): Tencent {
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Tencent.createInstance(QQShareSdk.qqShareConfig.appId, context)
            } else {
                Tencent.createInstance(
                    QQShareSdk.qqShareConfig.appId,
                    context,
                    "${context.packageName}.fileProvider"
                )
            }
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // 公用 api

        fun isQQInstalled(context: Context): Boolean {
            return getTencent(context).isQQInstalled(context)
        }

        fun isSupportShareFileToPc(context: Context): Boolean {
            // Resolves the explicit intent through the package manager. The result is true when at
            // least one activity matches, meaning the installed QQ has the PC file-transfer
            // component.
            return Intent(Intent.ACTION_SEND)
                .apply {
                    type = "*/*"
                    setClassName(QQ_PKG_NAME, QQ_PC_TARGET_ACTIVITY)
                }
                .let {
                    context.packageManager.queryIntentActivities(it, 0)
                }
                .let {
                    it.isNotEmpty()
                }
        }

        fun isSupportShareFileToQQ(context: Context): Boolean {
            // Same check as above, for QQ's regular jump activity.
            return Intent(Intent.ACTION_SEND)
                .apply {
                    type = "*/*"
                    setClassName(QQ_PKG_NAME, QQ_TARGET_ACTIVITY)
                }
                .let {
                    context.packageManager.queryIntentActivities(it, 0)
                }
                .let {
                    it.isNotEmpty()
                }
        }

        fun isSupportShareToQQ(context: Context): Boolean {
            return Tencent.isSupportShareToQQ(context)
        }

        /**
         * Returns "2", the request code put into the extra, so the result can be told apart from
         * the PC share, which returns "1".
         */
        fun shareFileWithQQ(context: Activity, fileContentUri: Uri): String {
            val intent = Intent(context, QQFileShareRouterActivity::class.java)
            intent.putExtra("request_code", REQUEST_CODE_QQ_FILE)
            intent.putExtra("intent_builder", ShareFileIntentBuilder.QQ)
            intent.putExtra("share_uri", fileContentUri)
            context.startActivity(intent)
            return REQUEST_CODE_QQ_FILE.toString()
        }

        fun shareFilesToMyPC(context: Activity, fileContentUri: Uri): String {
            val intent = Intent(context, QQFileShareRouterActivity::class.java)
            intent.putExtra("request_code", REQUEST_CODE_QQ_FILE_PC)
            intent.putExtra("intent_builder", ShareFileIntentBuilder.QQPc)
            intent.putExtra("share_uri", fileContentUri)
            context.startActivity(intent)
            return REQUEST_CODE_QQ_FILE_PC.toString()
        }

        /**
         * imageAbsolutePath is a local file path, not a URL. The app name comes from the config.
         */
        fun shareQQLocalImage(
            context: Activity,
            imageAbsolutePath: String,
            shareCallback: IChannelShareCallback,
        ) {
            val params = Bundle()
            params.putInt("req_type", 5)
            params.putString("imageLocalUrl", imageAbsolutePath)
            params.putString("appName", QQShareSdk.qqShareConfig.appName)
            getTencent(context).shareToQQ(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * miniprogramType defaults to 3 and is sent as the string "3". A title that is null or
         * blank is sent as "".
         */
        fun shareQQMiniProgram(
            context: Activity,
            title: String?,
            summary: String,
            webpageUrl: String,
            miniProgramPath: String,
            appid: String,
            imageAbsolutePath: String,
            miniprogramType: Int = 3,
            shareCallback: IChannelShareCallback,
        ) {
            val params = Bundle()
            params.putString("title", if (title.isNullOrBlank()) "" else title)
            params.putString("summary", summary)
            params.putString("targetUrl", webpageUrl)
            // 小程序图显示
            params.putString("imageUrl", imageAbsolutePath)
            params.putString("mini_program_appid", appid)
            params.putString("mini_program_path", miniProgramPath)
            params.putString("mini_program_type", miniprogramType.toString())
            params.putInt("req_type", 7)
            getTencent(context).shareToQQ(context, params, QQShareCallbackAdapter(shareCallback))
        }

        fun shareQQText(
            activity: Activity,
            title: String,
            summary: String?,
            targetUrl: String,
            thumbUrl: String?,
            shareCallback: IChannelShareCallback,
        ) {
            val iconWebUrl = if (thumbUrl.isNullOrBlank()) {
                getShareLogoLocalPath(activity) // 为空时取本地路径
            } else {
                if (thumbUrl.startsWith("https://")) thumbUrl.replace(
                    "https://",
                    "http://"
                ) else thumbUrl
            }
            val params = Bundle()
            params.putInt("req_type", 1)
            params.putString("title", title)
            params.putString(
                "summary",
                if (summary.isNullOrBlank()) "" else summary
            )
            params.putString("targetUrl", targetUrl)
            params.putString("imageUrl", iconWebUrl)
            params.putString("appName", QQShareSdk.qqShareConfig.appName)
            getTencent(activity).shareToQQ(activity, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * The image key takes a string list here, so the single path is wrapped in a one-element
         * list and sent through publishToQzone.
         */
        fun shareQZoneLocalImage(
            context: Activity,
            imageAbsolutePath: String,
            shareCallback: IChannelShareCallback,
        ) {
            val params = Bundle()
            params.putInt("req_type", 3)
            val localPaths = ArrayList<String>()
            localPaths.add(imageAbsolutePath)
            params.putStringArrayList("imageUrl", localPaths)
            getTencent(context).publishToQzone(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Unlike the QQ variant, the image goes as a one-element list under imageUrl, and the
         * share uses shareToQzone.
         */
        fun shareQZoneMiniProgram(
            context: Activity,
            title: String?,
            summary: String,
            webpageUrl: String,
            miniProgramPath: String,
            appid: String,
            imageAbsolutePath: String,
            miniprogramType: Int = 3,
            shareCallback: IChannelShareCallback,
        ) {
            val params = Bundle()
            params.putString("title", if (title.isNullOrBlank()) "" else title)
            params.putString("summary", summary)
            params.putString("targetUrl", webpageUrl)
            // The path is wrapped in a list for the same reason as in shareQZoneLocalImage.
            params.putStringArrayList(
                "imageUrl",
                arrayListOf(imageAbsolutePath)
            )
            params.putString("mini_program_appid", appid)
            params.putString("mini_program_path", miniProgramPath)
            params.putString("mini_program_type", miniprogramType.toString())
            params.putInt("req_type", 7)
            getTencent(context).shareToQzone(context, params, QQShareCallbackAdapter(shareCallback))
        }

        /**
         * Builds the same Bundle as shareQQText plus cflag, and still sends it through shareToQQ
         * rather than shareToQzone.
         */
        fun shareQZoneText(
            context: Activity,
            title: String,
            summary: String?,
            targetUrl: String,
            thumbUrl: String?,
            shareCallback: IChannelShareCallback,
        ) {
            // A null or blank thumbnail uses the local logo path, which itself may be "".
            val iconWebUrl = if (thumbUrl.isNullOrBlank()) {
                getShareLogoLocalPath(context) // 为空时取本地路径
            } else {
                if (thumbUrl.startsWith("https://")) thumbUrl.replace(
                    "https://",
                    "http://"
                ) else thumbUrl
            }

            val params = Bundle()
            params.putInt("req_type", 1)
            params.putString("title", title)
            params.putString(
                "summary",
                if (summary.isNullOrBlank()) "" else summary
            )
            params.putString("targetUrl", targetUrl)

            params.putString("imageUrl", iconWebUrl)

            params.putString("appName", QQShareSdk.qqShareConfig.appName)
            // cflag 标记分享至 QQ 空间
            params.putInt("cflag", 1)
            getTencent(context).shareToQQ(context, params, QQShareCallbackAdapter(shareCallback))
        }
    }
}
