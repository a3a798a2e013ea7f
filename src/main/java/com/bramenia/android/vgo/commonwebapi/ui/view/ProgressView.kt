/*
 * Compound view that inflates a two-ball layout and pulses the balls in turn: the left ball grows
 * while the right one shrinks, and then the reverse. Every constructor calls init. init inflates
 * the layout, looks up both image views, builds one looping scale animation for each, and starts
 * them at once, so the view animates from the moment it is created. This class has no call that
 * stops the animations.
 */
package com.bramenia.android.vgo.commonwebapi.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.bramenia.android.vgo.commonwebapi.R

class ProgressView : LinearLayout {

    /**
     * These lateinit fields are filled only in init; each constructor calls it before the object
     * can be used.
     */
    private lateinit var leftImageView: ImageView
    private lateinit var rightImageView: ImageView
    private lateinit var leftScaleAnimation: Animation
    private lateinit var rightScaleAnimation: Animation

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    private fun init(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.vgo_commonwebapi_view_progress_ball, this)
        leftImageView = findViewById<View>(R.id.left_view) as ImageView
        rightImageView = findViewById<View>(R.id.right_view) as ImageView
        // Scales from half to full size with its pivot on the view's right edge and vertical
        // centre, so the left ball grows toward the right ball.
        leftScaleAnimation = ScaleAnimation(
            0.5f, 1.0f, 0.5f, 1.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
            // Together with REVERSE, each 500 ms pass plays back the other way, so one full pulse
            // takes 1000 ms and the loop never ends by itself.
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        // This is the mirror of the left animation: it goes from full to half size, pivoted on the
        // left edge. When the left ball is at full size, this one is at half.
        rightScaleAnimation = ScaleAnimation(
            1.0f, 0.5f, 1.0f, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        startAnimation()
    }

    private fun startAnimation() {
        leftImageView.startAnimation(leftScaleAnimation)
        rightImageView.startAnimation(rightScaleAnimation)
    }
}
