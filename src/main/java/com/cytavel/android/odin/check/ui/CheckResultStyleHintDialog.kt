package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class CheckResultStyleHintDialog : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            CheckStyleHintApp {
                // Dismissing with state loss allowed avoids an exception when the hint closes
                // after the activity has saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
    }

    companion object {

        /** Shows the hint once, only for role 2 on the first tab. */
        fun showDialog(activity: FragmentActivity, currentTab: Int) {
            if (
                CoreDelegateHelper.userManager.getRole() == 2 &&
                !CheckDataStore.hasShowCheckResultStyleHint && currentTab == 0
            ) {
                // The flag is stored before the dialog is shown, so a repeated call never shows it
                // twice, and the hint counts as shown even if showing fails.
                CheckDataStore.hasShowCheckResultStyleHint = true
                CoreDelegateHelper.getUIUtils().showDialog(activity, CheckResultStyleHintDialog())
            }
        }
    }
}
