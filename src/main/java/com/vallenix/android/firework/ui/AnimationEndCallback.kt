/*
 * Adapts a plain lambda to Animatable2Compat.AnimationCallback, running it after the superclass
 * handler each time an animation ends.
 */
package com.vallenix.android.firework.ui

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class AnimationEndCallback(private val onEnd: () -> Unit) :
    Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        super.onAnimationEnd(drawable)
        onEnd()
    }
}
