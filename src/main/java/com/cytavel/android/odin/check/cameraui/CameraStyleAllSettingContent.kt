/*
 * Connects the all-settings page to the shared dialog state: its two back callbacks switch that
 * state to the grade or style sub-page, and the sub-pages and the tap detector later set it back
 * to the overview.
 */
package com.cytavel.android.odin.check.cameraui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData

private fun openGradeSettings(state: MutableState<SettingDialogType>) {
    state.value = SettingDialogType.GRADE
}

private fun openStyleSettings(state: MutableState<SettingDialogType>) {
    state.value = SettingDialogType.STYLE
}

@Composable
fun AnimatedVisibilityScope.AllSettingContent(
    scope: BoxScope,
    data: CheckCameraStyleData,
    state: MutableState<SettingDialogType>
) {
    AllSettingPage(
        boxScope = scope,
        data = data,
        firstBack = remember {
            {
                openGradeSettings(state)
            }
        },
        secondBack = remember {
            {
                openStyleSettings(state)
            }
        }
    )
}
