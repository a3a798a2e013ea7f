/*
 * Builds WeChat share requests for files, images, web pages and mini programs, and sends each
 * through a freshly created and registered IWXAPI. Every public share method builds a request with
 * a transaction id and wraps one media object in a WXMediaMessage. It then picks the chat session
 * or timeline scene, calls sendReq and returns the transaction id, so the caller can match a later
 * response. File and image shares choose between a raw path and a FileProvider URI based on the
 * client's reported API level. Web page shares scale their thumbnail through buildMediaMessage.
 */
package com.vallenix.android.solar.share.wechat

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

class WechatShareUtil {
    companion object {
        /**
         * Compared against IWXAPI.wxAppSupportAPI: below it, shares pass the plain file path; at
         * or above it, they try a FileProvider URI first.
         */
        private const val SUPPORT_FILE_PROVIDER_SHARE_VERSION = 0x27000D00

        // 微信分享时 thumbnail 的最大尺寸
        private const val MAX_THUMB_IMAGE_SIZE = 152

        /**
         * Wraps one media object. A null or blank title or description is left unset, and a
         * non-null thumb is scaled down by compressImage before setThumbImage.
         */
        private fun buildMediaMessage(
            title: String?,
            desciption: String?,
            thumb: Bitmap?,
            mediaObject: WXMediaMessage.IMediaObject
        ): WXMediaMessage {
            return WXMediaMessage().apply {
                if (!title.isNullOrBlank()) this.title = title
                if (!desciption.isNullOrBlank()) this.description = desciption
                thumb?.run {
                    setThumbImage(compressImage(this, MAX_THUMB_IMAGE_SIZE, MAX_THUMB_IMAGE_SIZE))
                }
                this.mediaObject = mediaObject
            }
        }

        /**
         * Scales only when a side exceeds the larger of the two limits, and uses the single factor
         * min(maxHeight/height, maxWidth/width) to keep the aspect ratio. Smaller bitmaps are
         * returned as the same object. Example with both limits at 152: a bitmap 304 wide and 608
         * tall gives min(0.25, 0.5) = 0.25, producing 76 by 152.
         */
        private fun compressImage(bitmap: Bitmap, maxHeight: Int, maxWidth: Int): Bitmap {
            val matrix = Matrix()
            val max = maxOf(maxHeight, maxWidth)
            if (bitmap.height > max || bitmap.width > max) {
                return Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix.apply {
                        // The same factor is used on both axes, and taking the smaller ratio puts
                        // the longer side exactly on its limit.
                        postScale(minOf(maxHeight.toFloat() / bitmap.height, maxWidth.toFloat() / bitmap.width),
                            minOf(maxHeight.toFloat() / bitmap.height, maxWidth.toFloat() / bitmap.width)
                        )
                    },
                    true
                )
            }
            return bitmap
        }

        /**
         * Package name followed by the current time in milliseconds, so two requests made in the
         * same millisecond get the same id.
         */
        private fun createTranId(context: Context) =
            context.packageName + System.currentTimeMillis()

        private fun getWeChatAppId() = WeChatShareSdk.getWeChatShareConfig().appId

        /**
         * Uses the application context and registers the configured app id on every call, so each
         * share works with its own registered API instance.
         */
        fun createWeChatApi(context: Context): IWXAPI {
            return WXAPIFactory.createWXAPI(context.applicationContext, getWeChatAppId(), true)
                .apply { registerApp(getWeChatAppId()) }
        }

        /**
         * Sends a file to a chat session and returns the transaction id. When fileLengthLimit is
         * given, it caps the content length on the file object.
         */
        fun shareFile(context: Activity, fileName: String?, file: File, fileLengthLimit: Int?): String? {
            val api = createWeChatApi(context)
            val fileObject = WXFileObject().apply {
                fileLengthLimit?.let { this.setContentLengthLimit(it) }
                // Older clients get file.path. Newer ones get the FileProvider URI, falling back
                // to file.path when that URI is null or blank.
                this.filePath = file.path
                    .takeIf { api.wxAppSupportAPI < SUPPORT_FILE_PROVIDER_SHARE_VERSION }
                    ?: WechatFileProviderHelper.getFileUri(context, file)
                        .takeIf { !it.isNullOrBlank() }
                            ?: file.path
            }
            val req = SendMessageToWX.Req().apply {
                transaction = createTranId(context)
                message = WXMediaMessage().apply {
                    mediaObject = fileObject
                    // A null or blank fileName falls back to the file's own name.
                    title = fileName.takeIf { !it.isNullOrBlank() } ?: file.name
                }
                scene = SendMessageToWX.Req.WXSceneSession
            }
            api.sendReq(req)
            return req.transaction
        }

        /**
         * Uses the same path-or-URI choice as shareFile, but posts the image to the timeline with
         * no title or thumbnail.
         */
        fun shareImageWithWeChatTimeline(context: Context, imageFile: File): String? {
            val api = createWeChatApi(context)
            val imageObject = WXImageObject().apply {
                this.setImagePath(
                    imageFile.path
                        .takeIf { api.wxAppSupportAPI < SUPPORT_FILE_PROVIDER_SHARE_VERSION }
                        ?: WechatFileProviderHelper.getFileUri(context, imageFile)
                            .takeIf { !it.isNullOrBlank() }
                                ?: imageFile.path
                )
            }
            val req = SendMessageToWX.Req().apply {
                transaction = createTranId(context)
                message = WXMediaMessage().apply {
                    mediaObject = imageObject
                }
                scene = SendMessageToWX.Req.WXSceneTimeline
            }
            api.sendReq(req)
            return req.transaction
        }

        /**
         * Identical to shareImageWithWeChatTimeline except that the scene is a chat session.
         */
        fun shareImageWithWechatSession(context: Context, imageFile: File): String? {
            val api = createWeChatApi(context)
            val imageObject = WXImageObject().apply {
                setImagePath(
                    imageFile.path
                        .takeIf { api.wxAppSupportAPI < SUPPORT_FILE_PROVIDER_SHARE_VERSION }
                        ?: WechatFileProviderHelper.getFileUri(context, imageFile)
                            .takeIf { !it.isNullOrBlank() }
                                ?: imageFile.path
                )
            }
            val req = SendMessageToWX.Req().apply {
                transaction = createTranId(context)
                message = WXMediaMessage().apply {
                    mediaObject = imageObject
                }
                scene = SendMessageToWX.Req.WXSceneSession
            }
            api.sendReq(req)
            return req.transaction
        }

        /**
         * 分享小程序
         *
         * @param webUrl 网页链接
         * @param miniProgramId 要打开的小程序原始id
         * @param path 要打开的小程序页面path
         * @param title 分享卡片标题
         * @param description 分享卡片描述
         */
        fun shareMinPromToWeChat(
            context: Context,
            webUrl: String,
            miniProgramId: String,
            path: String,
            title: String,
            description: String,
            miniprogramType: Int,
            thumb: ByteArray
        ): String? {
            // Unlike the web page shares, title and description are set even when blank, and the
            // thumb bytes are passed in without scaling.
            val api = createWeChatApi(context)
            val minPro = WXMiniProgramObject().apply {
                webpageUrl = webUrl
                this.miniprogramType = miniprogramType
                userName = miniProgramId
                this.path = path
            }
            val msg = WXMediaMessage(minPro).apply {
                this.title = title
                this.description = description
                thumbData = thumb
            }
            val req = SendMessageToWX.Req().apply {
                transaction = createTranId(context)
                message = msg
                scene = SendMessageToWX.Req.WXSceneSession
            }
            api.sendReq(req)
            return req.transaction
        }

        /**
         * When thumbImage is null, the bitmap decoded from the configured thumbResId is used, and
         * when both are null no thumbnail is sent. The API is created only after the request is
         * built, since nothing here depends on the client version.
         */
        fun shareWithWeChatSession(
            context: Context,
            webpageUrl: String,
            thumbImage: Bitmap?,
            title: String?,
            description: String?
        ): String? {
            val content = WXWebpageObject().apply {
                this.webpageUrl = webpageUrl
            }
            return SendMessageToWX.Req().apply {
                transaction = createTranId(context)
                val thumbResId = WeChatShareSdk.getWeChatShareConfig().thumbResId
                message = buildMediaMessage(
                    title,
                    description,
                    thumbImage ?: if (thumbResId != null) BitmapFactory.decodeResource(context.resources, thumbResId) else null,
                    content
                )
                scene = SendMessageToWX.Req.WXSceneSession
            }.also { req -> createWeChatApi(context).sendReq(req) }.transaction
        }

        /**
         * Works like shareWithWeChatSession but for the timeline scene, reading the config once
         * before the request is built.
         */
        fun shareWithWeChatTimeline(
            context: Context,
            webpageUrl: String,
            thumbImage: Bitmap?,
            title: String?,
            description: String?
        ): String? {
            val content = WXWebpageObject().apply { this.webpageUrl = webpageUrl }
            val thumbResId = WeChatShareSdk.getWeChatShareConfig().thumbResId
            return SendMessageToWX.Req().apply {
                transaction = createTranId(context)
                message = buildMediaMessage(
                    title,
                    description,
                    thumbImage ?: if (thumbResId != null) BitmapFactory.decodeResource(context.resources, thumbResId) else null,
                    content
                )
                scene = SendMessageToWX.Req.WXSceneTimeline
            }.also { req -> createWeChatApi(context).sendReq(req) }.transaction
        }
    }
}
