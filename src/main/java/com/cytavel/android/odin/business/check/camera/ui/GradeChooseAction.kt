/*
 * Applies a grade picked in the grade view. It stores the id in styleData, passes it to
 * UserGradeLogic, returns the shared dialog state to ALL and logs the choice as a string, and the
 * same id flows unchanged through each step.
 */
package com.cytavel.android.odin.business.check.camera.ui

import androidx.compose.runtime.MutableState
import com.cytavel.android.odin.check.cameraui.SettingDialogType
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.utils.logic.UserGradeLogic

class GradeChooseAction(
    private val styleData: CheckCameraStyleData,
    private val dialogType: MutableState<SettingDialogType>
) : (Int) -> Unit {
    override fun invoke(choose: Int) {
        // 更新选定的等级ID
        styleData.chooseGradeId = choose
        // 更新用户等级
        UserGradeLogic.updateUserGrade(choose)
        // 切换到"ALL"模式
        dialogType.value = SettingDialogType.ALL
        // 点击等级选择时发送日志
        CheckCameraFrog().clickGradeChoose(choose.toString())
    }
}
