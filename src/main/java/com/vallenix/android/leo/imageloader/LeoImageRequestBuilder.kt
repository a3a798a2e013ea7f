/*
 * Holds request settings. Rounded corners, scale type and listener can be changed, while
 * placeholder and disk cache stay at their defaults.
 */
package com.vallenix.android.leo.imageloader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.widget.ImageView

@SuppressLint("CheckResult")
class LeoImageRequestBuilder(
    context: Context) {
    /**
     * -1 means no placeholder, the same check LeoImageRequest uses.
     */
    val placeholder: Int = -1
    val diskCacheStrategy = LeoDiskCacheStrategy.DEFAULT
    var roundedCorners: RectF? = null

    var scaleType: ImageView.ScaleType? = null
    var listener: ((Any) -> Boolean)? = null

}
