/*
 * Decodes the bean's base64 image data off the main thread, stores the bitmap through the cache
 * delegate and reports back to the web app. doInBackground yields the cached file's absolute path
 * or null, and onPostExecute turns that into the matching bean trigger call.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask

import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean
import com.bramenia.android.vgo.commonwebapi.WebAppBitmapCacheDelegate
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.zensazo.android.common.util.Base64Utils

import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.WeakReference

class Base64ToLocalPathTask(
    private val webAppBitmapCacheDelegate: WebAppBitmapCacheDelegate,
    webApp: IWebApp,
    private val bean: Base64ToLocalPathBean
) : AsyncTask<Void, Void, String>() {
    /**
     * Held weakly so a pending task does not keep the web app alive; if it is gone, nothing is
     * reported.
     */
    private val webAppRef: WeakReference<IWebApp> = WeakReference<IWebApp>(webApp)

    override fun doInBackground(vararg params: Void?): String? {
        val imageByteArr = Base64Utils.decode(bean.data, 0)
        var bytesInputStream: ByteArrayInputStream? = ByteArrayInputStream(imageByteArr)
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(bytesInputStream)
            // decodeStream gives null when the bytes are not a decodable image.
            if (bitmap == null) {
                return null
            }
            // The key comes from the bean's hashCode, so beans with equal hashes share one cache
            // entry and file.
            val cacheId = bean.hashCode().toString()
            webAppBitmapCacheDelegate.save(cacheId, bitmap)
            return webAppBitmapCacheDelegate.url2File(cacheId).absolutePath
        } catch (e: IOException) {
            return null
        } finally {
            // The bitmap is only needed until it has been written to the cache
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        // Null covers both undecodable data and an IOException.
        if (result == null) {
            webAppRef.get()?.let {
                bean.trigger(it, Base64ToLocalPathBean.ERROR_OTHER)
            }
        } else {
            webAppRef.get()?.let {
                bean.trigger(it, null, result)
            }
        }
    }
}
