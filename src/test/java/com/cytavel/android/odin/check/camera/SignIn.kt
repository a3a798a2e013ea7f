package com.cytavel.android.odin.check.camera

import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/** Signs in through the app's code login (a code sent, then entered) against the local stand-in, as the check jobs need a user. */
object SignIn {
    fun byCode() {
        if (CoreDelegateHelper.userManager.isLogin()) return
        var sent = false
        LoginInfoManager.sendSmsCode("13800138000", null) { sent = true }
        CameraRun.waitFor { sent }
        LoginInfoManager.loginBySmsCode("123456", null)
        CameraRun.waitFor { CoreDelegateHelper.userManager.isLogin() }
    }
}
