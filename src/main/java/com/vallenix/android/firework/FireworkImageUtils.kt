/*
 * Preloads a list of image URIs through Glide and reports the outcome on the main thread. Each
 * successful load bumps a shared counter, and onSuccess runs when the count equals the list size.
 * Each failure posts onFailed, so it can run once per failed image. With a null context no request
 * is made and no callback fires. With an empty list nothing fires either.
 */
package com.vallenix.android.firework

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object FireworkImageUtils {

    fun preLoadImagesToLocal(
        context: Context?,
        urls: List<Uri>,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // 预加载图片，全部加载成功后回调 onSuccess
        var loadImageCount = 0
        val loadSuccess = {
            loadImageCount++
            if (urls.size == loadImageCount) {
                onSuccess()
            }
        }
        urls.forEach {
            val loadSuccessMain = {
                loadSuccess()
            }
            Glide.with(context ?: return@forEach).asDrawable().load(it)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Handler(Looper.getMainLooper()).post { onFailed() }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Counting happens inside the posted block, so every increment of
                        // loadImageCount runs on the main thread.
                        Handler(Looper.getMainLooper()).post { loadSuccessMain() }
                        return false
                    }
                }).preload()
        }
    }
}
