package com.cytavel.android.odin.check.cameraui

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
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class CameraStyleSettingDialog : DialogFragment() {

    var onSetStyleData: (CheckCameraStyleData) -> Unit = { }

    /**
     * Replaced by the caller before the dialog is shown. The default only avoids a null.
     */
    var styleData: CheckCameraStyleData = CheckCameraStyleData(CheckStyleData(), -1)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireDialog is usable here because DialogFragment creates its dialog before
        // onCreateView.
        setNavigationBar(requireDialog().window, false, false)
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                CameraStyleSettingDialogApp(styleData) {
                    // Passes the same styleData instance that was handed to
                    // CameraStyleSettingDialogApp.
                    onSetStyleData(styleData)
                    this.postDelayed({
                        // Closes 500 ms after confirming. The state-loss variant avoids a throw if
                        // state was saved during the delay.
                        this@CameraStyleSettingDialog.dismissAllowingStateLoss()
                    }, 500)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(
            requireDialog().window!!,
        )
        // Back press and outside touch no longer close the dialog, so confirming is the only way
        // out.
        isCancelable = false
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
