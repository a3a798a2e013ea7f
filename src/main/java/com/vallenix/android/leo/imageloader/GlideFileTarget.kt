/*
 * Wraps a Kotlin callback in a Glide CustomTarget: each loaded File is passed to callBack, and
 * clearing does nothing.
 */
package com.vallenix.android.leo.imageloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class GlideFileTarget(private var  callBack: ((file: File?) ->Unit)? = null): CustomTarget<File>() {


    override fun onResourceReady(file: File, transition: Transition<in File>?) {


        callBack?.invoke(file)
    }


    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
