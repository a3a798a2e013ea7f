/*
 * Applies a style picked in the style view. It writes the choice into styleData, asks the server
 * through CheckApi to store it, returns the shared dialog state to ALL and logs the click with the
 * choice as a string.
 */
package com.cytavel.android.odin.business.check.camera.ui

import androidx.compose.runtime.MutableState
import com.cytavel.android.odin.check.cameraui.SettingDialogType
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi

class StyleChooseAction(
    private val styleData: CheckCameraStyleData,
    private val dialogType: MutableState<SettingDialogType>
) : (Int) -> Unit {
    override fun invoke(choose: Int) {
        // 修改 styleData 中的 chooseStyle 值
        styleData.checkStyleData.chooseStyle = choose
        // 请求 API 修改用户风格，调用 setUserStyle 方法
        CoreDelegateHelper.simpleApiScope { (ApiFactory.createService(CheckApi::class.java) as CheckApi).setUserStyle(choose) }
        // 设置对话框类型，切换为 ALL
        dialogType.value = SettingDialogType.ALL
        // 发送点击事件
        CheckCameraFrog().clickEvaluateStyleChoose(choose.toString())
    }
}
