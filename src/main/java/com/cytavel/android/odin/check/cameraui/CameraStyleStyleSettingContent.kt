/*
 * Shows the style sub-page from the style part of the shared data and handles a pick. The style is
 * stored locally and sent to the server through setUserStyle, the dialog returns to the overview,
 * and the pick is logged.
 */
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

private fun onStyleChosen(
    data: CheckCameraStyleData,
    state: MutableState<SettingDialogType>,
    style: Int
) {
    data.checkStyleData.chooseStyle = style
    // The request runs inside the block given to simpleApiScope, and chooseStyle is already set
    // when this call is made.
    CoreDelegateHelper.simpleApiScope {
        CheckApiService.checkApi.setUserStyle(style)
    }
    state.value = SettingDialogType.ALL
    CheckCameraFrog().clickEvaluateStyleChoose(style.toString())
}

@Composable
fun AnimatedVisibilityScope.StyleSettingContent(
    scope: BoxScope,
    data: CheckCameraStyleData,
    state: MutableState<SettingDialogType>
) {
    StyleSettingPage(
        boxScope = scope,
        data = data.checkStyleData,
        onClick = remember(data) {
            { style: Int ->
                onStyleChosen(data, state, style)
            }
        }
    )
}
