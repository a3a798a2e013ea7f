/*
 * A two-ball loading indicator that inflates a layout with left and right images and pulses them
 * in opposite phase, using endless scale animations started as soon as the view is constructed.
 * The left ball grows from half to full size while the right one shrinks from full to half. Each
 * reverses every 500 ms, so the two balls alternate.
 */
package com.bramenia.android.vgo.basewebapi.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import com.bramenia.android.vgo.basewebapi.R

class ProgressView : LinearLayout {

    /**
     * Every constructor calls init, so the view works whether it is inflated from XML or built in
     * code.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?) : super(context) {
        init(context)
    }

    private lateinit var leftImageView: ImageView
    private lateinit var rightImageView: ImageView

    private lateinit var leftScaleAnimation: Animation
    private lateinit var rightScaleAnimation: Animation

    private fun init(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.vgo_basewebapi_view_progress_ball, this)
        leftImageView = findViewById<View>(R.id.left_view) as ImageView
        rightImageView = findViewById<View>(R.id.right_view) as ImageView

        // Scales from 0.5 to 1 on both axes, with the pivot at the view's right edge and vertical
        // centre (pivot values 1f and 0.5f, relative to self).
        leftScaleAnimation = ScaleAnimation(
                0.5f,
                1f,
                0.5f,
                1f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        )
        leftScaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        leftScaleAnimation.duration = 500
        // REVERSE with INFINITE repeats plays each cycle forward and then backward, so one full
        // grow-and-shrink pulse takes 1000 ms.
        leftScaleAnimation.repeatMode = Animation.REVERSE
        leftScaleAnimation.repeatCount = Animation.INFINITE

        // Mirrors the left animation: it runs from 1 to 0.5, with the pivot at the view's left
        // edge (pivot x 0f) and its vertical centre.
        rightScaleAnimation = ScaleAnimation(
                1f,
                0.5f,
                1f,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        )
        rightScaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        rightScaleAnimation.duration = 500
        rightScaleAnimation.repeatMode = Animation.REVERSE
        rightScaleAnimation.repeatCount = Animation.INFINITE

        // The animations begin during construction, before the view is attached or measured.
        startAnimation()
    }

    private fun startAnimation() {
        leftImageView.startAnimation(leftScaleAnimation)
        rightImageView.startAnimation(rightScaleAnimation)
    }

}
