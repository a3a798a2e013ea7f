package com.cytavel.android.odin.check.camera.ui

import androidx.compose.runtime.MutableState
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.core.CoreDelegateHelper

internal class StyleChosenHandler(
    private val styleData: CheckCameraStyleData,
    private val dialogType: MutableState<SettingDialogType>,
) : (Int) -> Unit {
    override fun invoke(styleId: Int) {
        // The local choice is written before the request block is handed over, so it is set
        // whatever that request does.
        styleData.checkStyleData.chooseStyle = styleId
        CoreDelegateHelper.simpleApiScope {
            CheckApiService.checkApi.setUserStyle(styleId)
        }
        dialogType.value = SettingDialogType.ALL
        CheckCameraFrog().clickEvaluateStyleChoose("$styleId")
    }
}
