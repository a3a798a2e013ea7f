/*
 * Supplies the web app layer with user and login data by forwarding each call to
 * CoreDelegateHelper.userManager, which holds the actual state. One class implements three
 * WebAppUserDelegate interfaces, so all of them get the same answers. Login from web content goes
 * only through toLogin, while doLogin performs no login.
 */
package com.cytavel.android.solar.next.webapp.config

import android.app.Activity

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID
import com.bramenia.android.common.webview.bean.LoginRequestBean
import com.bramenia.android.vgo.commonwebapi.webapi.helper.DoLoginCallback
import com.bramenia.android.vgo.commonwebapi.webapi.helper.UserType
import com.bramenia.android.vgo.webapp.WebAppUserDelegate

class WebAppUserDelegateImpl : WebAppUserDelegate, com.bramenia.android.vgo.basewebapi.WebAppUserDelegate, com.bramenia.android.vgo.commonwebapi.WebAppUserDelegate {

    override fun toLogin(activity: Activity, loginParams: Map<String, String>) {
        CoreDelegateHelper.userManager.toLogin(activity, loginParams)
    }

    override fun canQuickLogin(): Boolean {
        return CoreDelegateHelper.userManager.canQuickLogin()
    }

    override fun doLogin(
        activity: Activity?,
        bean: LoginRequestBean,
        callback: DoLoginCallback
    ) {
        // Only shows a toast pointing callers to toLogin. The bean and the callback are not used.
        CoreDelegateHelper.uiUtils.toast("前端登录暂不支持，请使用toLogin")
    }

    override fun getGradeId(): Int {
        return CoreDelegateHelper.userManager.getGradeId()
    }

    override fun getGradeName(): String {
        // Unlike getGradeId, the grade name is looked up for SOLAR_PRODUCT_ID.
        return CoreDelegateHelper.userManager.getGradeName(SOLAR_PRODUCT_ID)
    }

    override fun getPrimaryUserId(): Int {
        // Returns the same value as getYtkUserId: the manager's id converted with toInt.
        return CoreDelegateHelper.userManager.getYTKUserId().toInt()
    }

    override fun getSchoolName(): String {
        return CoreDelegateHelper.userManager.getSchoolName()
    }

    override fun getUserAvatarId(): String {
        return CoreDelegateHelper.userManager.getAvatarUrl()
    }

    override fun getUserAvatarUrl(): String {
        return CoreDelegateHelper.userManager.getAvatarUrl()
    }

    override fun getUserNickName(): String {
        return CoreDelegateHelper.userManager.getNickName()
    }

    override fun getUserType(): UserType {
        // Role 1 maps to PARENT and 2 to TEACHER. Any other value, for example 0 or 3, falls
        // through to STUDENT.
        return when(CoreDelegateHelper.userManager.getRole()) {
            1 -> UserType.PARENT
            2 -> UserType.TEACHER
            else -> UserType.STUDENT
        }
    }

    override fun getYtkUserId(): Int {
        return CoreDelegateHelper.userManager.getYTKUserId().toInt()
    }

    override fun isUserLogin(): Boolean {
        return CoreDelegateHelper.userManager.isLogin()
    }

    override fun isUserTrial(): Boolean {
        return CoreDelegateHelper.userManager.isUserTrial()
    }
}
