/*
 * Renders the all-settings page in the given box scope and gives it two callbacks, one switching
 * the shared dialogType state to GRADE and one to STYLE; code that observes dialogType then
 * decides which dialog is shown.
 */
package com.cytavel.android.odin.check.cameraui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData

class AllSettingContent(
    private val scope: BoxScope,
    private val styleData: CheckCameraStyleData,
    private val dialogType: MutableState<SettingDialogType>
) {
    @Composable
    fun AnimatedVisibilityScope.content() {
        // Remembered with no keys, so each lambda is built once per composition and AllSettingPage
        // gets the same callback on every recomposition; it writes to the dialogType held by this
        // instance.
        val gradeSetting = remember { { showGradeSettings(dialogType) } }
        val styleSetting = remember { { showStyleSettings(dialogType) } }

        AllSettingPage(scope, styleData, gradeSetting, styleSetting)
    }
}

private fun showGradeSettings(dialogType: MutableState<SettingDialogType>) {
    dialogType.value = SettingDialogType.GRADE
}

private fun showStyleSettings(dialogType: MutableState<SettingDialogType>) {
    dialogType.value = SettingDialogType.STYLE
}
