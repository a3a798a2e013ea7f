package com.cytavel.android.odin.check.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.CheckStyleData
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.core.CoreDelegateHelper

class CameraStyleSettingDialog : DialogFragment() {

    var styleData = CheckCameraStyleData(CheckStyleData(), -1)
    /**
     * Set both before showing. The default callback does nothing.
     */
    var onSetStyleData: (CheckCameraStyleData) -> Unit = {}

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireDialog().window.setNavigationBar(false, isDarkIcon = false)
        return ComposeView(requireContext()).apply {
            setContent {
                CameraStyleSettingDialogApp(styleData) {
                    onSetStyleData(styleData)
                    // The dismissal waits 500 ms. The state-loss variant does not throw if the
                    // state is saved before it runs.
                    postDelayed({ dismissAllowingStateLoss() }, 500)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.UIUtils.initWindow(requireDialog().window!!)
        // Back and outside taps cannot close the dialog, so only the confirm path dismisses it.
        isCancelable = false
    }
}
