/*
 * Applies a chosen grade id. It stores the id in the shared styleData, passes it to
 * userManager.updateUserGrade, returns the dialog to the ALL page and reports the click.
 */
package com.cytavel.android.odin.check.camera.ui

import androidx.compose.runtime.MutableState
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.core.CoreDelegateHelper

internal class GradeChosenHandler(
    private val styleData: CheckCameraStyleData,
    private val dialogType: MutableState<SettingDialogType>,
) : (Int) -> Unit {
    override fun invoke(gradeId: Int) {
        styleData.chooseGradeId = gradeId
        CoreDelegateHelper.userManager.updateUserGrade(gradeId)
        dialogType.value = SettingDialogType.ALL
        // The id is reported as its decimal text; for example, 7 gives "7".
        CheckCameraFrog().clickGradeChoose("$gradeId")
    }
}
