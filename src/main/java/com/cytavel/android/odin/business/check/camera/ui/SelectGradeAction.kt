/*
 * Opens the grade view by setting the shared dialog state to GRADE, which GradeChooseAction
 * returns to ALL.
 */
package com.cytavel.android.odin.business.check.camera.ui

import androidx.compose.runtime.MutableState
import com.cytavel.android.odin.check.cameraui.SettingDialogType

class SelectGradeAction(
    private val dialogType: MutableState<SettingDialogType>
) : () -> Unit {
    override fun invoke() {
        dialogType.value = SettingDialogType.GRADE
    }
}
