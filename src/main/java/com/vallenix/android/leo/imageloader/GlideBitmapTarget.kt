/*
 * Wraps a Kotlin callback in a Glide CustomTarget: each loaded Bitmap is passed to callBack, and
 * clearing releases nothing.
 */
package com.vallenix.android.leo.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GlideBitmapTarget(private var  callBack: ((bitmap: Bitmap?) ->Unit)? = null): CustomTarget<Bitmap>(){



    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {


        callBack?.invoke(bitmap)
    }


    /**
     * Glide calls this when the bitmap may be recycled.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
