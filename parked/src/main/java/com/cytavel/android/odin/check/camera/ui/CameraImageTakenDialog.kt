/*
 * Plays a shrink-and-move animation over a photo that was just taken, then closes itself. Before
 * showing it, the caller sets takenImage, imageSize, transXLength and transYOffset. onViewCreated
 * puts the bitmap into the image view and, once layout is done, runs four animators together that
 * scale the view toward imageSize and shift it by the offsets. When the 500 ms set ends, the
 * dialog dismisses itself, and the user cannot cancel it by back press or outside tap.
 */
package com.cytavel.android.odin.check.camera.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.DialogCameraImagetakenBinding
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.core.CoreDelegateHelper

class CameraImageTakenDialog : DialogFragment() {
    var takenImage: Bitmap? = null
    private val binding by viewBinding(DialogCameraImagetakenBinding::bind)
    var imageSize = 0
    var transYOffset = 0
    var transXLength = 0f

    override fun getTheme() = R.style.Theme_Dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setNavigationBar(requireDialog().window, false, false)
        return inflater.inflate(R.layout.dialog_camera_imagetaken, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        isCancelable = false
        // A null takenImage leaves the layout's own image in place.
        takenImage?.let { binding.ivImageTaken.setImageBitmap(it) }
        // post defers the animation until after layout so width and height are measured; read
        // earlier they could be 0, which would make the scale factors infinite.
        binding.ivImageTaken.post {
            binding.ivImageTaken.animateImageAfterCapture()
        }
    }

    /**
     * Scaling uses the view's default center pivot, so a 1080px-wide view with imageSize 216 ends
     * at scaleX 0.2. offsetY uses integer math: height 1600 and transYOffset 200 give 800 - 200 =
     * 600px downward.
     */
    private fun ImageView.animateImageAfterCapture() {
        // 计算缩放比例
        val scaleX = imageSize.toFloat() / width
        val scaleY = imageSize.toFloat() / height

        // 计算位移
        val offsetX = transXLength
        val offsetY = height / 2 - transYOffset

        // 创建动画
        //时长
        val duration = 500L
        val animatorScaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, scaleX)
        val animatorScaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, scaleY)
        val animatorTranslationX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, offsetX)
        val animatorTranslationY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, offsetY.toFloat())

        // 组合动画
        val animatorSet = AnimatorSet().apply {
            this.duration = duration
            this.interpolator = AccelerateDecelerateInterpolator()
            playTogether(
                animatorScaleX,
                animatorScaleY,
                animatorTranslationX,
                animatorTranslationY,
            )
            // Only the end callback acts. The qualified this is needed because a plain this would
            // mean the listener object, and the extension receiver is the ImageView.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    this@CameraImageTakenDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }
            })
        }

        // 启动动画
        animatorSet.start()
    }
}
