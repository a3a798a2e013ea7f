package com.cytavel.android.odin.check.cameraui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * 相机检测时的测款布局弹窗
 * @property onDismissRequest Closure ()-> Unit
 * @property onConfirmation Closure ()-> Unit
 * @property gradeText String
 * @property styleText String
 */
class CameraCheckStyleConfirmDialog : DialogFragment() {

    /**
     * Callbacks and texts are plain fields, not saved in arguments, so a recreated fragment falls
     * back to these defaults. Set them before showing.
     */
    var onDismissRequest = {}
    var onConfirmation: () -> Unit = {}
    var gradeText: String = ""
    var styleText: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the window is set up in onViewCreated, so the navigation bar is configured
        // first.
        requireDialog().window.setNavigationBar(false, false)
        return ComposeView(requireContext()).apply {
            setContent {
                CameraCheckStyleConfirmDialogApp(
                    {
                        // Both buttons dismiss first and then call back, so the callback always
                        // runs with the dialog already closing.
                        dismissAllowingStateLoss()
                        onDismissRequest.invoke()
                    },
                    {
                        dismissAllowingStateLoss()
                        onConfirmation.invoke()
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
        // Back and outside taps are ignored, so the two buttons are the only way out.
        isCancelable = false
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
