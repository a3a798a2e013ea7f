package com.cytavel.android.odin.business.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.R
import com.cytavel.android.odin.check.ui.CheckStyleHintApp
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.ROLE_TEACHER
import com.cytavel.android.odin.datastore.CheckDataStore

class CheckResultStyleHintDialog : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CheckStyleHintApp {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initWindow gets the dialog's window. requireDialog throws if the fragment has no dialog.
        CoreDelegateHelper.UIUtils.initWindow(requireDialog().window!!)
    }

    companion object {

        fun showDialog(activity: FragmentActivity, currentTab: Int) {
            // The hint shows only to teachers who have not seen it, and only on tab 0. For
            // example, a teacher on tab 1 sees nothing and the flag stays false, so the hint can
            // still appear later on tab 0.
            if (CoreDelegateHelper.userManager.role == ROLE_TEACHER && !CheckDataStore.hasShowCheckResultStyleHint && currentTab == 0) {
                // The flag is saved before the dialog is shown, so the hint is never offered
                // twice, even if showing it does not finish.
                CheckDataStore.hasShowCheckResultStyleHint = true
                CoreDelegateHelper.UIUtils.showDialog(activity, CheckResultStyleHintDialog())
            }
        }
    }
}
