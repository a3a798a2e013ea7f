/*
 * Shows a bitmap in an overlay image view, then animates that view so it moves and scales until it
 * covers a target view, hides it and runs a callback. The public suspend entry point switches to
 * the main thread and makes the overlay visible with the bitmap. It then waits for the next global
 * layout, so both views have real sizes and screen positions before the animation is built.
 * Translation and scale come from the two views' screen coordinates. Any zero size skips the
 * animation and just hides the overlay.
 */
package com.cytavel.android.odin.check.aggregation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ImageTakenAnimationHelper {

    /**
     * Does nothing once the view is detached. Hiding resets translation to zero and scale to one,
     * so the next run starts from the view's laid-out position.
     */
    private fun showOrHideView(originView: ImageView, isShow: Boolean) {
        if (!originView.isAttachedToWindow) {
            return
        }
        originView.visibility = if (isShow) View.VISIBLE else View.GONE
        // do some reset
        if (!isShow) {
            originView.translationX = 0f
            originView.translationY = 0f
            originView.scaleX = 1f
            originView.scaleY = 1f
        }
    }

    private fun startAnimation(
        originView: ImageView,
        targetView: View,
        animationEnd: () -> Unit,
    ) {
        val originViewLocation = IntArray(2)
        val targetViewLocation = IntArray(2)
        originView.getLocationOnScreen(originViewLocation)
        targetView.getLocationOnScreen(targetViewLocation)

        val startX: Float = originViewLocation[0].toFloat()
        val startY: Float = originViewLocation[1].toFloat()
        val endX: Float = targetViewLocation[0].toFloat()
        val endY: Float = targetViewLocation[1].toFloat()

        val startWidth: Float = originView.width.toFloat()
        val startHeight: Float = originView.height.toFloat()
        val endWidth: Float = targetView.width.toFloat()
        val endHeight: Float = targetView.height.toFloat()

        // A zero size would make the scale ratios divide by zero or collapse a view. In that case
        // the overlay is hidden at once and animationEnd is never called.
        if (startWidth == 0f || startHeight == 0f || endWidth == 0f || endHeight == 0f) {
            showOrHideView(originView, false)
            return
        }

        // Moves the overlay's centre onto the target's centre. For example, origin at x=100 with
        // width 200 and target at x=500 with width 40 give 20 + 400 - 100 = 320, the gap between
        // centres 200 and 520.
        val animX = ObjectAnimator.ofFloat(
            originView,
            View.TRANSLATION_X,
            0f,
            endWidth / 2 + (endX - startX) - startWidth / 2
        )

        val animY = ObjectAnimator.ofFloat(
            originView,
            View.TRANSLATION_Y,
            0f,
            endHeight / 2 + (endY - startY) - startHeight / 2
        )

        // These ratios make the overlay's final size match the target's. Scaling about the default
        // centre pivot keeps the centre alignment produced by the translation.
        val animW = ObjectAnimator.ofFloat(
            originView, View.SCALE_X, 1f, endWidth / startWidth
        )

        val animH = ObjectAnimator.ofFloat(
            originView, View.SCALE_Y, 1f, endHeight / startHeight
        )

        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(
            animX, animY, animW, animH
        )
        animatorSet.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // A view detached during the animation is left alone, and animationEnd is not
                    // called for it.
                    if (originView.isAttachedToWindow) {
                        showOrHideView(originView, false)
                        animationEnd()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            }
        )
        animatorSet.start()
    }

    suspend fun startScaleTranslateAnim(
        originView: ImageView?,
        targetView: View?,
        bitmap: Bitmap,
        animationEnd: () -> Unit = {}
    ) = withContext(Dispatchers.Main) {
        // Null views make the whole call a no-op, and animationEnd is not invoked.
        if (originView == null || targetView == null) {
            return@withContext
        }
        showOrHideView(originView, true)
        originView.setImageBitmap(bitmap)
        // Waits one layout pass so the new bitmap and visibility are applied before positions are
        // measured. The listener removes itself, so the animation starts only once per call.
        originView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    originView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    startAnimation(
                        originView = originView,
                        targetView = targetView,
                        animationEnd = animationEnd
                    )
                }

            }
        )
    }
}
