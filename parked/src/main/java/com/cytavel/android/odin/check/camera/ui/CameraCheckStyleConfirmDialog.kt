package com.cytavel.android.odin.check.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.core.CoreDelegateHelper

/**
 * Fields are plain properties, not fragment arguments, so they must be set before the dialog is
 * shown and revert to defaults if the fragment is recreated.
 */
class CameraCheckStyleConfirmDialog : DialogFragment() {
    var onDismissRequest: () -> Unit = {}
    var onConfirmation: () -> Unit = {}
    var gradeText: String = ""
    var styleText: String = ""

    override fun getTheme() = R.style.Theme_Dialog
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setNavigationBar(requireDialog().window, false, false)
        return ComposeView(requireContext()).apply {
            setContent {
                // Both handlers close the dialog before running the caller's callback, so the
                // callback runs with the dialog already dismissing.
                CameraCheckStyleConfirmDialogApp(
                    {
                        dismissAllowingStateLoss()
                        onDismissRequest()
                    },
                    {
                        dismissAllowingStateLoss()
                        onConfirmation()
                    },
                    false,
                    gradeText,
                    styleText
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // With cancelling disabled, back and outside taps are ignored and only the two handlers
        // above close the dialog.
        isCancelable = false
    }
}
