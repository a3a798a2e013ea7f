/*
 * DialogFragment that shows an endlessly looping Lottie loading animation with an optional
 * caption. The caption comes from the fragment's arguments under ARGUMENT_LOADING_TEXT.
 */
package com.cytavel.android.odin.sdk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieDrawable
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.odin.sdk.databinding.OdinCheckSdkDialogLoadingBinding

/**
 * This is the arguments key for the caption.
 */
const val ARGUMENT_LOADING_TEXT = "loading_text"

class LoadingDialogFragment : DialogFragment() {
    private val binding by viewBinding(OdinCheckSdkDialogLoadingBinding::bind)

    override fun getTheme(): Int {
        return R.style.OdinCheckSdkTheme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.odin_check_sdk_dialog_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lottieView.apply {
            setAnimation(R.raw.odin_check_sdk_common_loading)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        // With no arguments or no key, the caption is the default "加载中". An explicitly empty
        // string hides the caption entirely.
        val loadingText = arguments?.getString(ARGUMENT_LOADING_TEXT) ?: "加载中"
        if (loadingText.isEmpty()) {
            binding.tvLoading.visibility = View.GONE
        } else {
            binding.tvLoading.text = loadingText
        }

        // super is called only after the animation and caption are set up.
        super.onViewCreated(view, savedInstanceState)
    }
}
