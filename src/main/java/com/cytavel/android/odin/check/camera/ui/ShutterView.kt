/*
 * Plays a camera shutter effect by fading a black view from opaque to transparent over 100 ms.
 * Each call to showShutterAnimation first cancels the earlier animation. isShutterAnimFinish then
 * reports whether the latest animation ran to its end.
 */
package com.cytavel.android.odin.check.camera.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads

/**
 * 这里用 view 全黑色的渐变动画，来看作快门动画.
 */
internal class ShutterView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

  init {
    setBackgroundColor(Color.BLACK)
  }

  private var shutterAnimator: Animator? = null
  var isShutterAnimFinish: Boolean = false
    private set

  // Listeners are removed before cancel, because a cancelled animator still calls onAnimationEnd
  // and would otherwise set isShutterAnimFinish to true.
  fun removeAnimationListener() {
    shutterAnimator?.let {
      it.removeAllListeners()
      it.cancel()
      shutterAnimator = null
    }
    alpha = 0f
  }

  fun showShutterAnimation(listener: Animator.AnimatorListener?) {
    removeAnimationListener()
    shutterAnimator =
        ObjectAnimator.ofFloat(this@ShutterView, View.ALPHA, 1f, 0f).apply { duration = 100L }
    if (listener != null) {
      shutterAnimator?.addListener(listener)
    }

    // The flag is reset before start, so it turns true only when this run ends.
    isShutterAnimFinish = false
    shutterAnimator?.addListener(
        object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            isShutterAnimFinish = true
          }
        })
    shutterAnimator?.start()
  }
}
