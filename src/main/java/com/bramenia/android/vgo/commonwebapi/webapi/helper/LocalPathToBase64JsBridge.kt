/*
 * Reads an image at a local path and returns it to the web page as base64. The bitmap from
 * CommonWebAppApiInitHelper is compressed as JPEG into memory, encoded and passed to the bean's
 * trigger with the path's extension. A null bitmap instead triggers ERROR_OTHER, and a loaded
 * bitmap is recycled after the reply.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import android.graphics.Bitmap
import com.bramenia.android.common.webview.bean.LocalPathToBase64Bean
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.zensazo.android.common.util.Base64Utils
import java.io.ByteArrayOutputStream

class LocalPathToBase64JsBridge(
    private val webApp: IWebApp,
    webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<LocalPathToBase64Bean>(webViewClogArgs) {
    override fun call(bean: LocalPathToBase64Bean?) {
        super.call(bean)
        bean?.let {
            val bitmap = CommonWebAppApiInitHelper.getBitmapFromLocalPath(webApp.activity!!, it.localPath)
            if (bitmap != null) {
                val stream = ByteArrayOutputStream()
                // Quality 100 is JPEG's highest setting; the bytes are always JPEG, whatever
                // format the file had.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                val base64 = Base64Utils.encodeToString(stream.toByteArray(), 0)
                // The extension is the text after the last dot, so "a/b.png" gives "png", and a
                // path with no dot gives the empty string.
                it.trigger(
                    webApp,
                    null,
                    it.localPath.substringAfterLast('.', ""),
                    base64
                )
            } else {
                it.trigger(
                    webApp,
                    LocalPathToBase64Bean.ERROR_OTHER,
                    "localPath is empty"
                )
            }
            // The pixels are no longer needed once encoded; the isRecycled check prevents a second
            // recycle.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        } ?: return
    }
}
