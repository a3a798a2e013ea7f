/*
 * Routes media requests from the page to MediaWebAppApiHelper on the thread whose Looper created
 * this handler. Each message's what selects a bean stored under a fixed key in its data bundle.
 * That bean is cast to its type and handed to one helper method. Every message is first logged
 * with the page path and what code, as in the base handler.
 */
package com.bramenia.android.vgo.basewebapi.webapi

import android.net.Uri
import android.os.Handler
import android.os.Message
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig
import com.bramenia.android.vgo.webapp.FrogLoggerWrapper
import com.bramenia.android.vgo.basewebapi.webapi.bean.BaseBean
import com.bramenia.android.vgo.basewebapi.webapi.bean.CameraBean
import com.bramenia.android.vgo.basewebapi.webapi.bean.ChooseImageBean
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean
import com.bramenia.android.vgo.basewebapi.webapi.bean.TakePhotoBean
import com.bramenia.android.vgo.basewebapi.webapi.bean.UploadImageBean
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.bramenia.android.vgo.basewebapi.webapi.constant.BaseApiMessageConst

class MediaWebAppHandler(
    val helper: MediaWebAppApiHelper,
    baseWebApiConfig: BaseWebApiConfig,
    private val webApp: IWebApp
) : Handler() {

    private val logger = FrogLoggerWrapper(baseWebApiConfig.frogLoggerDelegate.createFrogLogger())

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Any URL parsing failure only nulls the logged path, so logging never blocks dispatch.
        val path = try {
            Uri.parse(webApp.getUrl()).path
        } catch (e: Throwable) {
            null
        }
        logger.extra("path", path).extra("functionId",msg.what).log("/debug/leo/basewebapi")

        when (msg.what) {
            BaseApiMessageConst.JSLOADCOMPLETE -> {
                helper.onJsLoadComplete()
                // onJsLoadComplete runs before end(bean). The "jsLoadComplete" bean must be
                // present, since a null fails this cast.
                val bean: BaseBean = msg.data.getSerializable("jsLoadComplete") as BaseBean
                helper.end(bean)
            }
            BaseApiMessageConst.EXAMPICUPLOAD -> {
                // EXAMPICUPLOAD and CAMERA both end in helper.takePhoto, each reading its bean
                // from its own key.
                val bean: TakePhotoBean =
                    msg.data.getSerializable("examPicUpload") as TakePhotoBean
                helper.takePhoto(bean)

            }
            BaseApiMessageConst.PREVIEW_IMAGE -> {
                val bean: PreviewImageBean =
                    msg.data.getSerializable("previewImage") as PreviewImageBean
                helper.previewImages(bean)
            }
            BaseApiMessageConst.CHOOSE_IMG -> {
                val bean: ChooseImageBean =
                    msg.data.getSerializable("chooseImage") as ChooseImageBean
                helper.chooseImage(bean)
            }
            BaseApiMessageConst.CAMERA -> {
                val bean =
                    msg.data.getSerializable("camera") as CameraBean
                helper.takePhoto(bean)
            }
            BaseApiMessageConst.UPLOAD_IMG -> {
                val bean = msg.data.getSerializable("uploadImage") as UploadImageBean
                helper.uploadImage(bean)

            }
        }
    }
}
