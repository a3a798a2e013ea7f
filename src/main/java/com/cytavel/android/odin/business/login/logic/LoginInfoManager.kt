/*
 * Runs the account flows (password, SMS-code and one-tap token login, sending an SMS code, and
 * logout) against the account API. Each flow starts a new coroutine on Dispatchers.Default whose
 * context includes a network exception handler from the API factory, built with a flow-specific
 * error handler. Every successful login passes through handleLoginResult, which replaces the
 * stored user info, closes the login screens and then picks the next screen. The object holds two
 * shared fields: loginStartTime, written when each login starts, and lastSmsPhone, written by
 * sendSmsCode and read by loginBySmsCode.
 */
package com.cytavel.android.odin.business.login.logic

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.activity.GradeAndRoleSettingActivity
import com.cytavel.android.odin.activity.GradeAndRoleSettingSession
import com.cytavel.android.odin.business.login.data.LoginResultData
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.monitor.CommonMonitorKLog
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.push.PushInitHelper
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.utils.alg.RsaUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.IRequestOwner
import com.cytavel.sessions.api.Sessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LoginInfoManager {
    val loginMonitor = CommonMonitorKLog()
    /**
     * Set to epoch milliseconds when each login starts, then passed to getPassedMillisecondTime
     * for the success report. A second login started before the first finishes overwrites it.
     */
    var loginStartTime: Long = 0

    /**
     * 通过账号+密码登录
     */
    fun loginByPassword(phone: String, password: String, caller: IRequestOwner? = null) {
        with(CoreDelegateHelper) {
            (apiFactory.getNetworkExceptionHandler(caller, 51000002, false, LoginErrorHandler(1))).also {
                loginMonitor.reportLoginStart("password")
                loginStartTime = System.currentTimeMillis()
                CoroutineScope(Dispatchers.Default + it).launchWithLoading(
                    ActivityManager.currentActivity as? FragmentActivity, loadingText = "正在登录"
                ) {
                    val data = MainApiService.accountApi.loginPassword(
                        phone = RsaUtils.encrypt(phone),
                        password = RsaUtils.encrypt(password)
                    )
                    // A null response throws here, inside the coroutine, so it goes to the error
                    // handler in the same way as a failed request.
                    handleLoginResult(data!!)
                    loginMonitor.reportLoginSuccess(
                        "password",
                        getPassedMillisecondTime(loginStartTime)
                    )
                    // The toast is posted 500 ms after handleLoginResult returns, so it shows
                    // after navigation has already started.
                    uiHandler.postDelayed({ uiUtils.toast("登录成功") }, 500)
                }
            }
        }
    }


    fun loginBySmsCode(
        verificationCode: String,
        caller: IRequestOwner? = null,
    ) {
        with(CoreDelegateHelper) {
            (apiFactory.getNetworkExceptionHandler(caller, 51000002, false, LoginErrorHandler(0))).also {
                loginMonitor.reportLoginStart("verify")
                loginStartTime = System.currentTimeMillis()
                CoroutineScope(Dispatchers.Default + it).launchWithLoading(
                    ActivityManager.currentActivity as? FragmentActivity, loadingText = "正在登录"
                ) {
                    // The phone number is not a parameter: it is whatever the last sendSmsCode
                    // call stored, so that call must come first.
                    val data = MainApiService.accountApi.loginSMS(
                        phone = RsaUtils.encrypt(lastSmsPhone),
                        verificationCode = RsaUtils.encrypt(verificationCode)
                    )
                    handleLoginResult(data)
                    loginMonitor.reportLoginSuccess(
                        "verify",
                        getPassedMillisecondTime(loginStartTime)
                    )
                    uiHandler.postDelayed({ uiUtils.toast("登录成功") }, 500)
                }
            }
        }
    }

    /**
     * 中国移动一键登录
     */
    fun loginByCmcc(token: String) {
        // Unlike the other two logins, no request owner is passed and a plain launch is used with
        // no loading text.
        CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, 51000002, false, LoginErrorHandler(2)).let {
            loginMonitor.reportLoginStart("quick")
            loginStartTime = System.currentTimeMillis()
            CoroutineScope(Dispatchers.Default + it).launch {
                val data = MainApiService.accountApi.loginCMCC(token)
                handleLoginResult(data)
                loginMonitor.reportLoginSuccess(
                    "quick",
                    getPassedMillisecondTime(loginStartTime)
                )
                CoreDelegateHelper.uiHandler.postDelayed({ CoreDelegateHelper.uiUtils.toast("登录成功") }, 500)
            }
        }
    }


    // 最近一次下发验证码的手机号，验证码登录时使用
    var lastSmsPhone = ""

    /**
     * 下发短信验证码
     */
    fun sendSmsCode(
        phone: String,
        caller: IRequestOwner? = null,
        onSendSuccess: (() -> Unit)?,
    ) {
        CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(caller, 51000002, false, LoginErrorHandler(3))
            .let {
                CoroutineScope(Dispatchers.Default + it).launch {
                    // The number is stored before the request runs, so lastSmsPhone keeps it even
                    // when sending fails.
                    lastSmsPhone = phone
                    MainApiService.accountApi.sendSMSCode(RsaUtils.encrypt(phone))
                    // The callback runs only if sendSMSCode returns without throwing, and it runs
                    // on the UI thread.
                    CoreDelegateHelper.runOnUiThread { onSendSuccess?.invoke() }
                }
            }
    }

    fun logout(onFinish: (() -> Unit)?, goLogin: Boolean) {
        CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(
            null,
            51000002,
            false,
            LogoutErrorHandler(
                goLogin,
                onFinish
            )
        ).let {
            CoroutineScope(Dispatchers.Default + it).launch {
                MainApiService.accountApi.logout()
                // Local user data is cleared only after the server logout succeeds. If it fails,
                // LogoutErrorHandler receives goLogin and onFinish instead.
                LoginDataMigrateLogic.clearUserInfoStore()
                // Runs on Dispatchers.Default, not on the UI thread, unlike onSendSuccess in
                // sendSmsCode.
                onFinish?.invoke()
                LoginDataMigrateLogic.notifyUserInfoChanged()
            }
        }
    }

    private fun handleLoginResult(data: LoginResultData) {
        // The previous user's store is cleared before the new data is saved, and listeners are
        // notified only after the save, so they see the new user.
        LoginDataMigrateLogic.clearUserInfoStore()
        UserInfoDataStore.saveUserInfo(data)
        LoginRouteManager.finishLoginScreens()
        LoginDataMigrateLogic.notifyUserInfoChanged()
        // The pending callback is posted to the UI thread and then set to null, so it runs at most
        // once per login.
        LoginRouteManager.pendingLoginSuccess?.let { CoreDelegateHelper.runOnUiThread(it) }
        LoginRouteManager.pendingLoginSuccess = null
        // 获取当前Activity
        val currentActivity = ActivityManager.currentActivity
        // With no current activity, both the routing and the grade/role screen are skipped, but
        // the push token is still registered below.
        currentActivity?.let { activity ->
            // 检查gradeCompletionStatus和roleCompletionStatus，如果都不为0则跳转待跳转页面
            if (data.gradeCompletionStatus != 0 && data.roleCompletionStatus != 0) {
                LoginRouteManager.pendingSource?.takeIf { source ->
                    source.isNotEmpty()
                }?.let {
                    Router.route(activity, it)
                }
                // pendingSource is cleared only on this branch. When the setting screen opens
                // instead, it stays set.
                LoginRouteManager.pendingSource = null
            } else {
                // The session is created before the activity starts. With grade 0 and role 1 it
                // gets needSetGrade true and needSetRole false.
                Sessions.createFloating(activity) {
                    GradeAndRoleSettingSession(
                        needSetGrade = data.gradeCompletionStatus == 0,
                        setGradeEditable = true,
                        needSetRole = data.roleCompletionStatus == 0, setRoleEditable = true,
                        needShowBack = false
                    )
                }
                activity.startActivity(
                    Intent(
                        activity,
                        GradeAndRoleSettingActivity::class.java
                    )
                )
            }
        }
        PushInitHelper.registerPushToken()
    }
}
