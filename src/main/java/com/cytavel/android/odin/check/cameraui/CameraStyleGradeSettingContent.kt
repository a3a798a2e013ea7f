/*
 * Shows the grade sub-page with the grade held in the shared data and handles a pick. The grade is
 * stored locally and through the user manager, the dialog returns to the overview page, and the
 * pick is logged.
 */
package com.cytavel.android.odin.check.cameraui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.solar.next.core.CoreDelegateHelper

private fun onGradeChosen(
    data: CheckCameraStyleData,
    state: MutableState<SettingDialogType>,
    grade: Int
) {
    data.chooseGradeId = grade
    CoreDelegateHelper.userManager.updateUserGrade(grade)
    state.value = SettingDialogType.ALL
    // The grade is reported as text, so 3 is logged as "3".
    CheckCameraFrog().clickGradeChoose(grade.toString())
}

@Composable
fun AnimatedVisibilityScope.GradeSettingContent(
    scope: BoxScope,
    data: CheckCameraStyleData,
    state: MutableState<SettingDialogType>
) {
    // The callback is rebuilt only when a different data object is passed.
    GradeSettingPage(
        boxScope = scope,
        gradeId = data.chooseGradeId,
        onClick = remember(data) {
            { grade: Int ->
                onGradeChosen(data, state, grade)
            }
        }
    )
}
