/*
 * Plays a short animation of a just-captured photo shrinking and moving, then closes itself. The
 * caller sets the bitmap, target size and offsets as fields before showing it. onViewCreated puts
 * the bitmap into the image view and posts the animation so it runs after layout. The animation's
 * end dismisses the dialog.
 */
package com.cytavel.android.odin.check.cameraui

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
import com.cytavel.android.odin.check.databinding.OdinCheckDialogCameraImagetakenBinding
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class CameraImageTakenDialog : DialogFragment() {

    var takenImage: Bitmap? = null
    /**
     * Target edge length in pixels for both axes. The scale is computed from it against the view's
     * laid-out size.
     */
    var imageSize: Int = 0
    var transXLength: Float = 0f
    var transYOffset: Int = 0
    val binding by viewBinding(OdinCheckDialogCameraImagetakenBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setNavigationBar(requireDialog().window, false, false)
        return inflater.inflate(
            R.layout.odin_check_dialog_camera_imagetaken,
            container,
            true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Back press and outside taps cannot cancel the dialog, so only the animation's end closes
        // it.
        isCancelable = false
        takenImage?.let {
            binding.ivImageTaken.setImageBitmap(it)
        }
        // 等待布局完成后再根据尺寸执行动画
        binding.ivImageTaken.post {
            // If this ran before layout, width and height would be 0 and the divisions below would
            // give an infinite scale.
            binding.ivImageTaken.animateImageAfterCapture()
        }
    }

    fun ImageView.animateImageAfterCapture() {

        // Example: imageSize 200 on a 1000x2000 view gives scale 0.2 by 0.1, so the view ends up
        // 200px square whatever its aspect ratio. Scaling pivots about the view centre by default.
        val toScaleX = imageSize.toFloat() / width
        val toScaleY = imageSize.toFloat() / height
        // This uses integer maths. A 2000px high view with offset 300 moves down 700px, and with
        // offset 0 its centre lands on its bottom edge.
        val toTransY = height / 2 - transYOffset

        val animatorScaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, toScaleX)
        val animatorScaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, toScaleY)
        val animatorTransX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0.0f, transXLength)
        val animatorTransY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0f, toTransY.toFloat())

        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(
            animatorScaleX,
            animatorScaleY,
            animatorTransX,
            animatorTransY
        )
        // Only the end callback acts. Animator also calls onAnimationEnd after a cancel, so the
        // dialog closes in either case.
        animatorSet.addListener(
            object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@CameraImageTakenDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            }
        )
        animatorSet.start()
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
