/*
 * Applies an item's loop setting to a loaded animated image and hooks the image's end to a
 * completion callback, packaged as a Runnable so it can be posted. Mode 0 takes the drawable
 * itself as the target. Any other mode takes a FireworkDialogImageView as the target and the
 * drawable as extra, and first resizes the view's image to half the drawable's intrinsic size. In
 * both modes only a WebpDrawable or GifDrawable gets the AnimationEndCallback; anything else calls
 * onFinished at once.
 */
package com.vallenix.android.firework.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * Mode 0 plays the image loaded for a FireworkImageView; any other mode sizes a dialog
 * image and calls onFinished when its animation ends.
 */
class ShowImageRunnable(
    private val target: Any?,
    private val extra: Any?,
    private val imageItem: FireworkImageView.ImageItem,
    private val onFinished: () -> Unit,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // [FireworkImageView.loadImage]
                val callback = AnimationEndCallback(onFinished)
                val loopCount = imageItem.loopCount
                if (target is WebpDrawable) {
                    // -1 leaves the drawable's loop count untouched and 0 is passed on as -1, so
                    // loopCount 0 gives setLoopCount(-1) while 3 gives setLoopCount(3).
                    if (loopCount != -1) {
                        target.setLoopCount(if (loopCount == 0) -1 else loopCount)
                    }
                    target.registerAnimationCallback(callback)
                } else if (target is GifDrawable) {
                    if (loopCount != -1) {
                        target.setLoopCount(if (loopCount == 0) -1 else loopCount)
                    }
                    target.registerAnimationCallback(callback)
                } else {
                    // A static image or a null target has no end event to wait for, so completion
                    // is reported immediately.
                    onFinished()
                }
            }
            else -> {
                // [FireworkDialogImageView.showImage]
                val dialogImageView = target as FireworkDialogImageView

                val drawable = extra as Drawable?

                val width = (drawable?.intrinsicWidth ?: 0) / 2.0f
                // A null drawable gives 0 for both sides. Otherwise intrinsic pixels are halved
                // and treated as dp, so a 300x200 image yields 150x100 before dpToPx and fitSize.
                val height = (drawable?.intrinsicHeight ?: 0) / 2.0f

                val size = FireworkDialogImageView.fitSize(
                    dialogImageView,
                    dialogImageView.dpToPx(width),
                    dialogImageView.dpToPx(height)
                )
                dialogImageView.imageView.layoutParams.width = size.width
                dialogImageView.imageView.layoutParams.height = size.height
                // Assigning the params back goes through View.setLayoutParams, which requests a
                // new layout; changing the fields alone would not.
                dialogImageView.imageView.layoutParams = dialogImageView.imageView.layoutParams

                val callback = AnimationEndCallback(onFinished)

                // -1 keeps the drawable's own loop count, 0 loops forever
                if (drawable is WebpDrawable) {
                    when (val loopCount = imageItem.loopCount) {
                        -1 -> {
                        }
                        0 -> {
                            drawable.setLoopCount(-1)
                        }
                        else -> {
                            drawable.setLoopCount(loopCount)
                        }
                    }
                    drawable.registerAnimationCallback(callback)
                } else if (drawable is GifDrawable) {
                    when (val loopCount = imageItem.loopCount) {
                        -1 -> {
                        }
                        0 -> {
                            drawable.setLoopCount(-1)
                        }
                        else -> {
                            drawable.setLoopCount(loopCount)
                        }
                    }
                    drawable.registerAnimationCallback(callback)
                } else {
                    onFinished()
                }
            }
        }
    }
}
