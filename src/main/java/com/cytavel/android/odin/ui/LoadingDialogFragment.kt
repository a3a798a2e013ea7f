/*
 * Dialog fragment that shows an endlessly looping Lottie loading animation with an optional label.
 * The layout is inflated in onCreateView, and the binding delegate binds to that view, so binding
 * may only be touched from onViewCreated on.
 */
package com.cytavel.android.odin.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.R
import com.cytavel.android.odin.databinding.DialogLoadingBinding

class LoadingDialogFragment : DialogFragment() {

    private val binding: DialogLoadingBinding by viewBinding(DialogLoadingBinding::bind)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lottieView.setAnimation(R.raw.common_loading)
        binding.lottieView.repeatCount = ValueAnimator.INFINITE
        binding.lottieView.playAnimation()
        // A missing argument falls back to the default label, while an explicitly empty string
        // hides the label completely.
        val loadingText = arguments?.getString("loading_text") ?: "加载中"
        if(loadingText.isEmpty()){
            binding.tvLoading.visibility = View.GONE
        }else{
            binding.tvLoading.text = loadingText
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Overridden so every instance uses the same dialog style without calling setStyle.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
