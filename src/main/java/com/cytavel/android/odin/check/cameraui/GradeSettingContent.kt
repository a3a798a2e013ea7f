/*
 * Shows the grade picker with the grade id currently chosen in styleData. When the user picks a
 * grade, the id is stored in styleData and passed to the user manager's updateUserGrade. The
 * dialog then returns to ALL, and clickGradeChoose is called with the id as a string.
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

class GradeSettingContent(
    private val scope: BoxScope,
    private val styleData: CheckCameraStyleData,
    private val dialogType: MutableState<SettingDialogType>
) {
    @Composable
    fun AnimatedVisibilityScope.content() {
        val gradeId = styleData.chooseGradeId
        // Rebuilt only when a different styleData arrives. The lambda's gradeId parameter shadows
        // the outer value, so the picked id is used, not the one shown.
        val chooseGrade = remember(styleData) {
            { gradeId: Int ->
                chooseGrade(styleData, dialogType, gradeId)
            }
        }

        GradeSettingPage(scope, gradeId, chooseGrade)
    }
}

private fun chooseGrade(styleData: CheckCameraStyleData, dialogType: MutableState<SettingDialogType>, gradeId: Int) {
    styleData.chooseGradeId = gradeId
    CoreDelegateHelper.userManager.updateUserGrade(gradeId)
    dialogType.value = SettingDialogType.ALL
    CheckCameraFrog().clickGradeChoose(gradeId.toString())
}
