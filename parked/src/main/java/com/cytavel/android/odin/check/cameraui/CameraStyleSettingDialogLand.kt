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

/**
 *@description: 水平方向DialogFragment
 */
class CameraStyleSettingDialogLand : DialogFragment() {
    companion object {
        /**
         * A shared no-op, so an unset callback does nothing.
         */
        private val defaultStyleDataSetter: (CheckCameraStyleData) -> Unit = {}
    }
    var styleData: CheckCameraStyleData = CheckCameraStyleData(CheckStyleData(),-1)

    var onSetStyleData: (CheckCameraStyleData) -> Unit = defaultStyleDataSetter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setNavigationBar(requireDialog().window,false, false)
        return ComposeView(requireContext()).apply {
            // Passes this ComposeView so the delayed dismiss can be posted on it.
            setContent { CameraStyleSettingDialogAppLand(styleData, { onStyleSet(this) })  }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Back press and outside taps cannot close this dialog, so a style selection is the only
        // way to dismiss it.
        isCancelable = false
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
    private fun dismissDialog(){
        dismissAllowingStateLoss()
    }

    private fun onStyleSet(view: ComposeView){
        onSetStyleData(styleData)
        // The callback runs at once and the dismiss waits 500 ms. State-loss-tolerant dismissal
        // avoids an exception if state is saved during that wait.
        view.postDelayed({ dismissDialog() },500)
    }
}
