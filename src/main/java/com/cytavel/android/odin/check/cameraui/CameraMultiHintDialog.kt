/*
 * Shows a hint overlay on the camera screen that the user taps through in steps. Taps on the first
 * hint image move currentStep from 0 to 1, which swaps its drawable. The next tap moves it to 2,
 * which hides that image and shows the third image and the style text. A tap on the third image
 * closes the dialog. Clicks reach the dialog through a nested listener chosen by an action number.
 */
package com.cytavel.android.odin.check.cameraui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckDialogCameraMultihintBinding
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.getDp

class CameraMultiHintDialog : DialogFragment() {

    private val binding by viewBinding(OdinCheckDialogCameraMultihintBinding::bind)
    /**
     * 0 means the first hint is showing, 1 the second hint drawable, 2 the final screen.
     */
    private var currentStep: Int = 0
    /**
     * Copied into tvStyle only when step 2 is reached, so changes made after that are not shown.
     */
    var styleHintText: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setNavigationBar(requireDialog().window, false, false)
        return inflater.inflate(
            R.layout.odin_check_dialog_camera_multihint,
            container,
            true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        isCancelable = false
        binding.ivCameraMultiHint.setOnClickListener(
            CameraMultiHintClickListener(
                this,
                0
            )
        )
        binding.ivCameraMultiHint3.setOnClickListener(
            CameraMultiHintClickListener(
                this,
                1
            )
        )
        // Adds the status bar height so these views sit below the bar. For example, the third
        // image gets 48dp plus the bar height as its top margin.
        CoreDelegateHelper.getUIUtils().setTopMargin(
            binding.ivCameraMultiHint3,
            48.getDp() + getStatusBarHeight()
        )
        CoreDelegateHelper.getUIUtils().setTopMargin(
            binding.tvStyle,
            16.getDp() + getStatusBarHeight()
        )
    }

    /**
     * actionType 0 advances the hint, 1 closes the dialog, and any other value does nothing.
     */
    private class CameraMultiHintClickListener(
        private val dialog: CameraMultiHintDialog,
        private val actionType: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when(actionType) {
                0 -> {
                    dialog.advanceHintStep(view)
                }

                1 -> {
                    dialog.closeHint(view)
                }

                else -> {}
            }
        }
    }

    fun advanceHintStep(view: View) {
        // Any step other than 0 takes the else branch. After step 2 the first image is GONE, so it
        // cannot be tapped again.
        if (this.currentStep == 0) {
            binding.ivCameraMultiHint.setImageResource(R.drawable.odin_check_camera_multi_hint2)
            // Moving the start margin to 20dp repositions the image for the second hint drawable.
            CoreDelegateHelper.getUIUtils().setStartMargin(
                binding.ivCameraMultiHint,
                20.getDp()
            )
            this.currentStep = 1
        } else {
            binding.ivCameraMultiHint.visibility = View.GONE
            binding.ivCameraMultiHint3.visibility = View.VISIBLE
            binding.tvStyle.visibility = View.VISIBLE
            binding.tvStyle.text = styleHintText
            this.currentStep = 2
        }
    }

    fun closeHint(view: View) {
        this.dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
