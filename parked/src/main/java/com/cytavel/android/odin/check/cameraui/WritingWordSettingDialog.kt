package com.cytavel.android.odin.check.cameraui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.WritingWordCount
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class WritingWordSettingDialog : DialogFragment() {
    /**
     * This is read when the content composes, so set it before the dialog is shown.
     */
    var selectId = 0

    var onCancel: () -> Unit = {}
    var onConfirm: (WritingWordCount) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setNavigationBar(requireDialog().window, false, false)
        return ComposeView(requireContext()).also { view ->
            view.setContent {
                WritingWordSettingDialogApp(
                    selectId,
                    {
                        onCancel.invoke()
                        // Dismissal waits 500 ms after the callback. dismissAllowingStateLoss does
                        // not throw if the host's state is already saved.
                        view.postDelayed({ dismissAllowingStateLoss() }, 500)
                    },
                    {
                        onConfirm.invoke(it)
                        view.postDelayed({ dismissAllowingStateLoss() }, 500)
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Back presses and outside taps do not close the dialog. Only the cancel and confirm
        // actions dismiss it.
        isCancelable = false
    }
    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
