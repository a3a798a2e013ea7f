/*
 * Decodes a Base64 image on a background scope, saves it through the bitmap cache, and hands the
 * cached file's absolute path to the callback on the UI thread.
 */
package com.cytavel.android.odin.webapp.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.zensazo.android.common.util.Base64Utils
import java.io.ByteArrayInputStream

object Base64ToLocalPath {
    fun base64ToLocalPath(
        base64: String,
        onFinish: (filePath: String) -> Unit
    ) {
        CoreDelegateHelper.simpleApiScope {
            val bytes = Base64Utils.decode(base64, 0)
            // 将 Base64 字符串转换为输入流
            val inputStream = ByteArrayInputStream(bytes)
            var bitmap: Bitmap? = null
            try {
                // 从输入流中解码 Bitmap 对象
                bitmap = BitmapFactory.decodeStream(inputStream)
                // The callback's hash code is the cache key, so the same callback object always
                // maps to the same cached file.
                val url = onFinish.hashCode().toString()
                // If decoding yields null or throws, onFinish is never called.
                if (null != bitmap) {
                    CoreDelegateHelper.bitmapCache.save(url, bitmap)
                    CoreDelegateHelper.runOnUiThread {
                        onFinish.invoke(CoreDelegateHelper.bitmapCache.urlToFile(url).absolutePath)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (bitmap != null && bitmap.isRecycled.not()) {
                    bitmap.recycle()
                }
            }
        }
    }
}
