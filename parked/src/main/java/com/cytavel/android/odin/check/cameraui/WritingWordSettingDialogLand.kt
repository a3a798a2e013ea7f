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

/**
 * 书写字数设置 Dialog (横屏展示)
 */
class WritingWordSettingDialogLand : DialogFragment() {

    var onConfirm: (WritingWordCount) -> Unit = {}
    var onCancel: () -> Unit = {}
    /**
     * Read when the Compose content is first set up, so it must be assigned before the view is
     * created.
     */
    var selectId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireDialog().window.setNavigationBar(false, false)
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            WritingWordSettingDialogAppLand(selectId, {
                onCancel()
                // Dismiss a little later so the callback's UI work can settle first
                composeView.postDelayed({ dismissAllowingStateLoss() }, 500L)
            }, { composition ->
                onConfirm(composition)
                // Same delayed dismissal as the cancel path, after onConfirm has run.
                composeView.postDelayed({ dismissAllowingStateLoss() }, 500L)
            })
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the dialog has no window yet.
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // With cancel disabled, back presses and outside taps never close the dialog; only the
        // cancel or confirm callbacks dismiss it.
        isCancelable = false
    }

    override fun getTheme(): Int = R.style.Theme_Dialog
}
