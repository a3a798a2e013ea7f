/*
 * Walks the user through a tap-driven hint overlay in three stages, then closes. currentStep
 * records the stage. The first tap on the first image swaps its drawable and moves it 20dp from
 * the start. The second tap hides it and reveals the third image along with styleHintText, which
 * is read only at that moment. A tap on the third image dismisses the dialog, which back press and
 * outside taps cannot cancel.
 */
package com.cytavel.android.odin.check.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.DialogCameraMultihintBinding
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.dp

class CameraMultiHintDialog : DialogFragment() {
    private val binding by viewBinding(DialogCameraMultihintBinding::bind)
    var styleHintText: String = ""

    private var currentStep = 0

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setNavigationBar(requireDialog().window, false, false)
        return inflater.inflate(R.layout.dialog_camera_multihint, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        isCancelable = false
        // Any step other than 0 takes the else branch. After that branch the view is GONE and gets
        // no more clicks, so step 2 is never compared.
        binding.ivCameraMultiHint.setOnClickListener {
            if (currentStep == 0) {
                binding.ivCameraMultiHint.setImageResource(R.drawable.checkcamera_multi_hint2)

                CoreDelegateHelper.getUIUtils().setStartMargin(binding.ivCameraMultiHint, 20.dp)
                currentStep = 1
            } else {
                binding.ivCameraMultiHint.visibility = View.GONE
                binding.ivCameraMultiHint3.visibility = View.VISIBLE
                binding.tvStyle.visibility = View.VISIBLE
                binding.tvStyle.text = styleHintText

                currentStep = 2
            }
        }
        binding.ivCameraMultiHint3.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Both top margins add the status bar height, so the third image and the text keep their
        // 48dp and 16dp gaps measured below it.
        CoreDelegateHelper.getUIUtils().setTopMargin(
            binding.ivCameraMultiHint3,
            48.dp + getStatusBarHeight()
        )

        CoreDelegateHelper.getUIUtils().setTopMargin(
            binding.tvStyle,
            16.dp + getStatusBarHeight()
        )
    }
}
