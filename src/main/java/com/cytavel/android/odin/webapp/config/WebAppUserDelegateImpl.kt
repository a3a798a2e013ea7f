/*
 * Implements three WebAppUserDelegate interfaces from different packages in one class, so a single
 * object satisfies all of them. The factory hands one instance to WebAppConfig. Every member reads
 * or forwards to CoreDelegateHelper.userManager at call time and keeps no state of its own.
 */
package com.cytavel.android.odin.webapp.config

import android.app.Activity

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.common.webview.bean.LoginRequestBean
import com.bramenia.android.vgo.commonwebapi.webapi.helper.DoLoginCallback
import com.bramenia.android.vgo.commonwebapi.webapi.helper.UserType
import com.bramenia.android.vgo.webapp.WebAppUserDelegate

class WebAppUserDelegateImpl : WebAppUserDelegate, com.bramenia.android.vgo.basewebapi.WebAppUserDelegate,
    com.bramenia.android.vgo.commonwebapi.WebAppUserDelegate {

    override fun canQuickLogin(): Boolean {
        return CoreDelegateHelper.userManager.canQuickLogin()
    }

    /**
     * Ignores activity, bean and callback and only shows a toast that points the caller to
     * toLogin.
     */
    override fun doLogin(activity: Activity?, bean: LoginRequestBean, callback: DoLoginCallback) {
        CoreDelegateHelper.uiUtils.toast("前端登录暂不支持，请使用toLogin")
    }

    override fun getGradeId(): Int {
        return CoreDelegateHelper.userManager.gradeId
    }

    override fun getGradeName(): String {
        return CoreDelegateHelper.userManager.getGradeName()
    }

    /**
     * The user id is converted with toInt(). getYtkUserId returns the same converted value.
     */
    override fun getPrimaryUserId(): Int {
        return CoreDelegateHelper.userManager.YTKUserId.toInt()
    }

    override fun getSchoolName(): String {
        return CoreDelegateHelper.userManager.getSchoolName()
    }

    override fun getUserAvatarId(): String {
        return CoreDelegateHelper.userManager.avatarUrl
    }

    override fun getUserAvatarUrl(): String {
        return CoreDelegateHelper.userManager.avatarUrl
    }

    override fun getUserNickName(): String {
        return CoreDelegateHelper.userManager.nickName
    }

    override fun getUserType(): UserType {
        // The role is mapped as 1 to PARENT and 2 to TEACHER. Any other value, such as 0, 3 or a
        // negative number, falls through to STUDENT.
        when (CoreDelegateHelper.userManager.role) {
            1 -> {
                return UserType.PARENT
            }
            2 -> {
                return UserType.TEACHER
            }
            else -> {
                return UserType.STUDENT
            }
        }
    }

    override fun getYtkUserId(): Int {
        return CoreDelegateHelper.userManager.YTKUserId.toInt()
    }

    override fun isUserLogin(): Boolean {
        return CoreDelegateHelper.userManager.isLogin()
    }

    override fun isUserTrial(): Boolean {
        return CoreDelegateHelper.userManager.isUserTrial
    }

    override fun toLogin(activity: Activity, loginParams: Map<String, String>) {
        // The activity and login parameters are forwarded to userManager unchanged.
        return CoreDelegateHelper.userManager.toLogin(activity, loginParams)
    }

}
