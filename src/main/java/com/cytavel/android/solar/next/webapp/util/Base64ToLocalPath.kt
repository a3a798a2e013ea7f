/*
 * Decodes base64 image data into a Bitmap, either returned directly or, in base64ToLocalPath,
 * saved into bitmapCache on simpleApiScope, with the cached file's absolute path passed to the
 * callback on the UI thread.
 */
package com.cytavel.android.solar.next.webapp.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.zensazo.android.common.util.Base64Utils
import java.io.ByteArrayInputStream

/** Base64工具类，对base64图片转本地并加载图片时使用*/
object Base64ToLocalPath {

    fun base64ToBitmap(base64: String): Bitmap? {
        val input = ByteArrayInputStream(Base64Utils.decode(base64, 0))
        try {
            return BitmapFactory.decodeStream(input)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * If the data does not decode to a bitmap, onFinish is never called.
     */
    fun base64ToLocalPath(base64: String, onFinish: (String) -> Unit) {
        CoreDelegateHelper.simpleApiScope {
            val input = ByteArrayInputStream(Base64Utils.decode(base64, 0))
            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeStream(input)
                // Keyed by the callback's hash code, so repeat calls with one lambda instance
                // overwrite the same cache entry.
                val key = onFinish.hashCode().toString()
                bitmap?.let {
                    CoreDelegateHelper.bitmapCache.save(key, it)
                    CoreDelegateHelper.runOnUiThread {
                        val file = CoreDelegateHelper.bitmapCache.urlToFile(key)
                        val cachedPath = file.absolutePath
                        onFinish.invoke(cachedPath)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Recycling can happen before the UI-thread block runs; that block reads only the
                // cached file path, not the bitmap.
                bitmap?.let {
                    if (!it.isRecycled) {
                        it.recycle()
                    }
                }
            }
        }
    }
}
