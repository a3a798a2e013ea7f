/*
 * Turns one request's settings into a Glide drawable load into an ImageView. into() picks a model
 * from uri or resourceId and attaches a listener that forwards results to the callbacks. It then
 * builds RequestOptions for placeholder, transformations, disk cache and size, and starts the
 * load. Settings are read either directly or through imageLoader.imageRequest, which is this same
 * object, because the lazy GlideImageLoader is built from this. The base transformations come from
 * imageLoader and are copied first.
 */
package com.vallenix.android.leo.imageloader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.vallenix.android.leo.imageloader.transform.LeoBitmapTransformation
import com.vallenix.android.leo.imageloader.transform.TransformWrapper

@SuppressLint("CheckResult")
class LeoImageRequest(
    @SuppressLint("StaticFieldLeak")
    val context: Context,
    val uri: String?,
    val placeholderResId: Int,
    val roundedCorners: RectF?,
    val scaleType: ImageView.ScaleType?,
    val diskCacheStrategy: LeoDiskCacheStrategy,
    val onResourceReady: ((Any) -> Boolean)?,
) {
    /**
     * Fixed at -1. into() loads this as the model whenever uri is null or empty.
     */
    val resourceId: Int = -1
    val onFailure: ((GlideException?) -> Boolean)? = null
    val overrideSize: Point? = null
    val transformations: List<LeoBitmapTransformation>? = null
    val placeholder: Drawable? = null
    /**
     * Handed to setLoopCount on WebpDrawable results in onResourceReady.
     */
    val loopCount: Int = -1

    /**
     * Built once, on first access, and wraps this same request.
     */
    val imageLoader by lazy {
        GlideImageLoader(this)
    }

    fun into(targetView: ImageView) {
        val imageRequest = imageLoader.imageRequest
        val drawableRequest = Glide.with(imageRequest.context).asDrawable()
        val scaleType = imageRequest.scaleType
        // Used only for animated WebP frames. Any type other than FIT_CENTER, including null, maps
        // to CenterCrop; FIT_XY gives CenterCrop here, yet only sets the view's scaleType further
        // down.
        val scaleTransformation = when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> {
                CenterCrop()
            }

            ImageView.ScaleType.FIT_CENTER -> {
                FitCenter()
            }
            else-> {
                CenterCrop()
            }
        }

        // optionalTransform applies only to WebpDrawable results and does not fail for other
        // resource types.
        val builder = drawableRequest.optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(scaleTransformation))
        val requestBuilder = if (uri.isNullOrEmpty()) {
            builder.load(resourceId)
        } else {
            builder.load(uri)
        }.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                exception: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true tells Glide the failure was handled, so the target's own failure
                // handling is skipped. False lets Glide proceed normally.
                val onFailure = imageLoader.imageRequest.onFailure
                if (onFailure != null) {
                    val onFailure = onFailure(exception)
                    if (onFailure != null) {
                        return onFailure
                    }
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                (resource as? WebpDrawable)?.setLoopCount(imageLoader.imageRequest.loopCount)
                // A true result stops Glide from setting the drawable on the target, leaving
                // display to the callback.
                val onResourceReady = imageLoader.imageRequest.onResourceReady
                if (onResourceReady != null) {
                    val onResourceReady = onResourceReady(resource)
                    if (onResourceReady != null) {
                        return onResourceReady
                    }
                }
                return false
            }
        })

        // Glide's option setters change this instance in place, so their return values are
        // dropped, as the CheckResult suppression allows.
        val options = RequestOptions()
        // -1 means no resource placeholder.
        if (placeholderResId!=-1){
            options.placeholder(placeholderResId)

        }
        // When both kinds are given, this call runs last and replaces the resource placeholder.
        placeholder?.let {
            options.placeholder(it)
        }
        // Copy, so adding per-call transforms leaves the shared base list unchanged.
        val transformations = imageLoader.transformations.toMutableList()
        scaleType?.let {
            when(it) {
                ImageView.ScaleType.CENTER_CROP -> {
                    transformations.add(CenterCrop())
                }

                ImageView.ScaleType.FIT_CENTER -> {
                    transformations.add(FitCenter())
                }
                else -> {
                    // Other scale types add no bitmap transform and are applied to the view
                    // itself.
                    targetView.scaleType = it
                }
            }
        }
        // Added after the scale transform, so the corners are cut on the final cropped or fitted
        // bounds.
        roundedCorners?.let {
            transformations.add(GranularRoundedCorners(it.left, it.top, it.right, it.bottom))
        }
        this.transformations?.forEach {
            transformations.add(TransformWrapper(it))
        }
        // Glide's MultiTransformation rejects an empty list, so options get a transform only when
        // at least one exists.
        if (transformations.isNotEmpty()) {
            options.transform(MultiTransformation(transformations))
        }

        // DEFAULT leaves Glide's own strategy untouched.
        if (diskCacheStrategy != LeoDiskCacheStrategy.DEFAULT) {
            when(diskCacheStrategy) {
                LeoDiskCacheStrategy.NONE -> {
                    options.diskCacheStrategy(DiskCacheStrategy.NONE)
                }
                LeoDiskCacheStrategy.All -> {
                    options.diskCacheStrategy(DiskCacheStrategy.ALL)
                }
                LeoDiskCacheStrategy.RESOURCE -> {
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                }
                LeoDiskCacheStrategy.DATA -> {
                    options.diskCacheStrategy(DiskCacheStrategy.DATA)
                }
                else -> {
                    // Any other enum value falls back to no disk caching.
                    options.diskCacheStrategy(DiskCacheStrategy.NONE)
                }
            }
        }

        // x is the target width and y the height, in pixels.
        overrideSize?.let {
            options.override(it.x, it.y)
        }
        // Options are applied before into(), which starts the load for targetView.
        requestBuilder.apply(options).into(targetView)
    }
}
