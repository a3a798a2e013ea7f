package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R

class CheckStyleHintDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Allowing state loss avoids an exception when dismissal comes after the state has been
        // saved.
        composeView.setContent { CheckStyleHintApp { dismissAllowingStateLoss() } }
        return composeView
    }

    override fun getTheme(): Int = R.style.Theme_Dialog
}
