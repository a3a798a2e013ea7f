/*
 * Serves as the onFinished callback: after an image ends, it loads the next item and passes a new
 * instance over the rest; a one-item list ends playback.
 */
package com.vallenix.android.firework.ui

import com.vallenix.android.firework.ui.FireworkImageView.Companion.DEFAULT_LOOP_INDEX

internal class ShowImagesOrderly(
    private val imageItems: List<FireworkImageView.ImageItem>,
    private val view: FireworkImageView
) : () -> Unit {
    override fun invoke() {
        if (imageItems.size > 1) {
            val showImages = imageItems.subList(1, imageItems.size)
            view.loadImage(showImages[DEFAULT_LOOP_INDEX], ShowImagesOrderly(showImages, view))
        }
    }
}
