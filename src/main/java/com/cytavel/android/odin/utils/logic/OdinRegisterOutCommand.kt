/*
 * Handles the web app's "kickOut" command. It resets registration and privacy state and clears
 * local data, then shows a notice that cannot be dismissed. The notice's only button restarts the
 * app.
 */
package com.cytavel.android.odin.utils.logic

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.privacy.track.SolarPrivacyStateManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 微应用注销调用的接口
 * */
class OdinRegisterOutCommand: WebAppCommand {

    override fun name(): String = "kickOut"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {

        // 重置本地数据
        RegisterLogic.resetRegistrationState()
        // 重置隐私协议状态
        SolarPrivacyStateManager.setPrivacyAgreed(false)
        // 本地数据销毁
        RegisterOutManager.clearLocalData()
        // 弹窗处理
        val title = params?.get("title") as? String ?: "注销通知"
        val message = params?.get("message") as? String ?: "已注销成功"
        // Local state is already wiped before this check. Without an activity the reset still
        // happens, but no dialog or restart follows.
        val activity = webApp.activity ?: return
        val dialog = AlertDialogDelegate.Builder()
            .mainTitle(title)
            .description(message)
            .confirmString("我知道了")
            .onConfirmation {
                RegisterOutManager.reStartApp(activity)
            }
            .cancelable(false)
            .build()
        // The as? cast gives null for an activity that is not a FragmentActivity, and that null is
        // passed on to showDialog.
        CoreDelegateHelper.getUIUtils().showDialog(activity as? FragmentActivity, dialog)
    }
}
