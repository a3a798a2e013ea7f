/*
 * Shows a dialog that cannot be cancelled, whose Compose content edits the camera style held in
 * styleData. The caller sets styleData and onSetStyleData before showing it. When the Compose
 * content fires its completion callback, the same styleData object is passed to onSetStyleData,
 * and the dialog then dismisses itself.
 */
package com.cytavel.android.odin.business.check.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.data.CheckStyleData
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.core.CoreDelegateHelper

class CameraStyleSettingDialog : DialogFragment() {

    var styleData: CheckCameraStyleData = CheckCameraStyleData(CheckStyleData(), -1)
    var onSetStyleData: ((CheckCameraStyleData) -> Unit) = {}

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            CameraStyleSettingDialogApp(styleData) {
                onSetStyleData.invoke(styleData)
                // Dismissal waits 500 ms after the callback. The state-loss variant avoids the
                // exception dismiss throws once the host's state has been saved.
                view.postDelayed({ dismissAllowingStateLoss() }, 500)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.UIUtils.initWindow(requireDialog().window!!)
        setCancelable(false)
    }
}
