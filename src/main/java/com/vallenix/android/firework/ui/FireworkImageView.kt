/*
 * Frame layout that hosts one ImageView and plays a list of images in order. Assigning images
 * preloads every uri through FireworkImageUtils and reports the outcome to onLoadImageListener. If
 * the hosting context is still alive, it then loads the first item with a ShowImagesOrderly
 * callback that loads each next item when the previous one finishes. loadImage builds a request
 * from the current scaleType and radius and ties the end of an animated drawable's loops to that
 * callback; subclasses can override it.
 */
package com.vallenix.android.firework.ui

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.vallenix.android.firework.FireworkImageUtils
import com.vallenix.android.firework.PlanDataVO
import com.vallenix.android.leo.imageloader.LeoImageRequest
import com.vallenix.android.leo.imageloader.LeoImageRequestBuilder

/**
 * 该类负责加载并播放图片
 */
open class FireworkImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * loopCount -1 keeps the image's own loop count, 0 loops forever, and any other value is the
     * number of plays.
     */
    data class ImageItem(val uri: Uri, val loopCount: Int) {
        companion object
    }

    val imageView = ImageView(context)

    /**
     * Null or empty hides the image at once; otherwise visibility is set only in the preload
     * callbacks, after the context check.
     */
    var images: List<ImageItem>? = null
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                FireworkImageUtils.preLoadImagesToLocal(context, value.map { it.uri }, {
                    onLoadImageListener?.onSuccess()
                    if (isContextAlive(this@FireworkImageView)) {
                        // DEFAULT_LOOP_INDEX is 0, so playback starts at the first item.
                        val imageResource = value.getOrNull(DEFAULT_LOOP_INDEX)
                        imageResource?.let {
                            loadImage(imageResource, ShowImagesOrderly(value, this@FireworkImageView))
                        }
                        imageView.visibility = View.VISIBLE
                    }
                }, {
                    onLoadImageListener?.onFailure()
                    if (isContextAlive(this@FireworkImageView)) {
                        imageView.visibility = View.GONE
                    }
                })
            } else {
                imageView.visibility = View.GONE
            }
        }

    var onLoadImageListener: OnLoadImageListener? = null

    /**
     * Both are read each time an image loads, not when they are set, so assign them before images.
     */
    var scaleType: ImageView.ScaleType? = null

    var radius: Float = 0f

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })
    }

    open fun loadImage(imageItem: ImageItem, onFinished: () -> Unit) {
        val builder = LeoImageRequestBuilder(context)
        scaleType?.let {
            builder.scaleType = it
        }
        // A null or still resource calls onFinished at once, so the sequence moves straight to the
        // next item.
        builder.listener = { resource: Any? ->
            post {
                val animationCallback = AnimationEndCallback(onFinished)
                val loopCount = imageItem.loopCount
                if (resource is WebpDrawable) {
                    // -1 保留图片自带的循环次数，0 表示无限循环
                    if (loopCount != -1) {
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
            false
        }
        builder.roundedCorners = RectF(radius, radius, radius, radius)
        LeoImageRequest(
            context,
            imageItem.uri.toString(),
            builder.placeholder,
            builder.roundedCorners,
            builder.scaleType,
            builder.diskCacheStrategy,
            builder.listener
        ).into(imageView)
    }

    fun setImageAutoPlay(setImagePlay: Boolean) {

    }

    interface OnLoadImageListener {
        fun onSuccess()
        fun onFailure()
    }

    companion object {
        const val DEFAULT_LOOP_INDEX = 0

        /**
         * An Activity counts as alive until it is finishing or destroyed; any other context counts
         * as alive whenever it is non-null.
         */
        fun isContextAlive(view: FireworkImageView): Boolean {
            val context = view.context
            return if (context is Activity) {
                !(context.isFinishing || context.isDestroyed)
            } else {
                context != null
            }
        }

        // 由计划中非空的图片地址构造图片列表，最后一张保留自带的循环次数，其余只播放一次
        fun buildImageItems(planData: PlanDataVO<*>): List<ImageItem> {
            // Example: imageUrl "a" with a blank secondImageUrl gives [a with -1]; with both set
            // it gives [a with 1, b with -1], so the first plays once and the second keeps its own
            // looping.
            return listOf(
                planData.imageUrl,
                planData.secondImageUrl
            ).filter {
                !it.isNullOrBlank()
            }.let { data ->
                when (data.size) {
                    0 -> emptyList()
                    1 -> listOf(ImageItem(Uri.parse(data[0]), -1))
                    else -> data.mapIndexed { index, path ->
                        ImageItem(Uri.parse(path), if (index == data.lastIndex) -1 else 1)
                    }
                }
            }
        }
    }
}
