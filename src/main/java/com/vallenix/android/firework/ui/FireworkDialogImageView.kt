/*
 * Dialog variant of FireworkImageView that loads each image straight from Glide's cache at
 * original size, with 12dp rounded corners that also cover animated WebP and GIF frames. When the
 * drawable arrives, the item's loop count is applied and onFinished runs after the animation ends,
 * or at once for a still image, which lets the parent's image chain advance. fitSize scales image
 * dimensions down to screen-derived limits while keeping the aspect ratio.
 */
package com.vallenix.android.firework.ui

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.vallenix.android.firework.FireworkException
import com.vallenix.android.firework.utils.UIUtils
import com.bramenia.android.vgo.crashreport.CrashReportManager
import kotlin.math.min

/**
 *  该类负责处理弹窗图片加载并缩放的逻辑
 */
class FireworkDialogImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FireworkImageView(context, attrs, defStyle) {

    /**
     * Replaces the base loader with a direct Glide request; returning false from both listener
     * methods leaves Glide to put the result or error into imageView as usual.
     */
    override fun loadImage(imageItem: ImageItem, onFinished: () -> Unit) {
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Posting defers this work until after the listener returns and Glide has set the
                // drawable on imageView.
                this@FireworkDialogImageView.post {
                    val animationCallback = AnimationEndCallback(onFinished)
                    val loopCount = imageItem.loopCount
                    if (resource is WebpDrawable) {
                        // -1 保留图片自带的循环次数，0 表示无限循环
                        if (loopCount != -1) {
                            // Other counts pass through unchanged: with 1 the image plays once,
                            // then the end callback runs onFinished; with 0 the drawable loops
                            // forever, so onFinished is not reached.
                            resource.setLoopCount(if (loopCount == 0) -1 else loopCount)
                        }
                        resource.registerAnimationCallback(animationCallback)
                    } else if (resource is GifDrawable) {
                        if (loopCount != -1) {
                            resource.setLoopCount(if (loopCount == 0) -1 else loopCount)
                        }
                        resource.registerAnimationCallback(animationCallback)
                    } else {
                        onFinished()
                    }
                }
                return false
            }
        }
        // With onlyRetrieveFromCache, a request for an image that is not already cached fails
        // instead of fetching.
        val options = RequestOptions()
            .onlyRetrieveFromCache(true)
            .transform(RoundedCorners(dpToPx(12f)))
        try {
            // The optionalTransform calls apply the same 12dp rounding to animated WebP and GIF
            // drawables.
            Glide.with(imageView.context).load(imageItem.uri)
                .override(Target.SIZE_ORIGINAL)
                .listener(listener)
                .apply(options)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(RoundedCorners(dpToPx(12f))))
                .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(RoundedCorners(dpToPx(12f))))
                .into(imageView)
        } catch (e: Exception) {
            // Glide.with can throw, for example for a destroyed Activity. The error is reported,
            // onFinished is never called, and no later image in the chain loads.
            CrashReportManager.post(FireworkException("Glide load image failed in FireworkDialogImageView"))
        }
    }

    /**
     * A null context yields 0, which drops the corner rounding and the dp margins in the size
     * limits.
     */
    fun dpToPx(dp: Float): Int {
        if (context == null) {
            CrashReportManager.post(FireworkException("FireworkDialogImageView context is null"))
            return 0
        }
        return UIUtils.dp2px(context, dp)
    }

    companion object {
        /**
         *  计算图片原始宽高缩放后的宽高
         */
        fun fitSize(view: FireworkDialogImageView, imageWidth: Int, imageHeight: Int): Size {
            // Images within both limits keep their size; otherwise the side that overflows more is
            // pinned to its limit. Example: with limits 1000x1200, a 2000x1000 image has ratio 2.0
            // > 0.83 and becomes 1000x500, while a 600x2400 image has ratio 0.25 and becomes
            // 300x1200.
            val maxWidth = view.maxWidth
            val maxHeight = view.maxHeight
            if (imageWidth <= maxWidth && imageHeight <= maxHeight) {
                return Size(imageWidth, imageHeight)
            }
            val imageRatio = imageWidth * 1.0f / imageHeight
            val screenRatio = maxWidth * 1.0f / maxHeight
            return if (imageRatio > screenRatio) {
                Size(
                    maxWidth, (imageHeight * 1.0f / imageWidth * maxWidth).toInt()
                )
            } else {
                Size(
                    (imageRatio * maxHeight).toInt(), maxHeight
                )
            }
        }
    }

    /**
     * Screen width less 80dp, capped at 400dp: a 360dp-wide screen gives 280dp, a 600dp one gives
     * 400dp.
     */
    private val maxWidth: Int
        get() = min(screenWidth - dpToPx(80f), dpToPx(400f))

    /**
     * Screen height less 232dp in total, capped at 421dp: a 640dp-tall screen gives 408dp, an
     * 800dp one gives 421dp.
     */
    private val maxHeight: Int
        get() = min(
            screenHeight - dpToPx(180f) - dpToPx(52f),
            dpToPx(421f)
        )

    data class Size(val width: Int, val height: Int)

    /**
     * Read from the default display of the application's WindowManager, so it follows the current
     * rotation rather than the view's own bounds.
     */
    private val screenHeight: Int
        get() {
            if (context == null) {
                CrashReportManager.post(FireworkException("FireworkDialogImageView context is null"))
                return 0
            }
            val wm =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            wm.defaultDisplay.getSize(point)
            return point.y
        }

    private val screenWidth: Int
        get() {
            if (context == null) {
                CrashReportManager.post(FireworkException("FireworkDialogImageView context is null"))
                return 0
            }
            val wm =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            wm.defaultDisplay.getSize(point)
            return point.x
        }
}
