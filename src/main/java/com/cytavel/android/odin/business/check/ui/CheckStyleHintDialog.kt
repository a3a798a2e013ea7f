package com.cytavel.android.odin.business.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.check.ui.CheckStyleHintApp

class CheckStyleHintDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // dismissAllowingStateLoss avoids the exception raised when dismissing after the
                // host's state has been saved.
                CheckStyleHintApp { dismissAllowingStateLoss() }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
