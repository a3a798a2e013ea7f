package com.cytavel.android.odin.check.cameraui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class StyleSettingContent(
    private val scope: BoxScope,
    private val styleData: CheckCameraStyleData,
    private val dialogType: MutableState<SettingDialogType>
) {
    @Composable
    fun AnimatedVisibilityScope.content() {
        val checkStyleData = styleData.checkStyleData

        // Keyed on styleData, like the grade picker's callback, so the lambda is rebuilt only when
        // a different styleData object is passed.
        val chooseStyle = remember(styleData) {
            { styleId: Int ->
                chooseStyle(styleData, dialogType, styleId)
            }
        }

        StyleSettingPage(scope, checkStyleData, chooseStyle)
    }
}

private fun chooseStyle(styleData: CheckCameraStyleData, dialogType: MutableState<SettingDialogType>, styleId: Int) {
    // The local choice is made before the request is issued, and nothing here reads the request's
    // result or undoes the choice.
    styleData.checkStyleData.chooseStyle = styleId
    // Save the chosen style on the server in the background
    CoreDelegateHelper.simpleApiScope {
        CheckApiService.checkApi.setUserStyle(styleId)
    }
    dialogType.value = SettingDialogType.ALL
    CheckCameraFrog().clickEvaluateStyleChoose(styleId.toString())
}
