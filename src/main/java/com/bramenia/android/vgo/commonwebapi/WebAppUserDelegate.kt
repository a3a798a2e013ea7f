/*
 * Read access to a user's login and trial state, ids, type, nickname, avatar, school and grade,
 * plus two ways to log in. The id getters return a non-null Int, while getUserType and the profile
 * getters may return null. toLogin needs an Activity and a map of string parameters. doLogin
 * accepts a null Activity and reports its outcome through a DoLoginCallback instead of a return
 * value.
 */
package com.bramenia.android.vgo.commonwebapi

import android.app.Activity
import com.bramenia.android.common.webview.bean.LoginRequestBean
import com.bramenia.android.vgo.commonwebapi.webapi.helper.DoLoginCallback
import com.bramenia.android.vgo.commonwebapi.webapi.helper.UserType

interface WebAppUserDelegate {
    fun isUserLogin(): Boolean

    fun isUserTrial(): Boolean

    fun canQuickLogin(): Boolean

    fun getPrimaryUserId(): Int

    fun getYtkUserId(): Int

    fun getUserType(): UserType?

    fun getUserNickName(): String?

    fun getUserAvatarUrl(): String?

    fun getUserAvatarId(): String?

    fun getSchoolName(): String?

    fun getGradeName(): String?

    fun getGradeId(): Int

    fun toLogin(activity: Activity, loginParams: Map<String, String>)

    fun doLogin(activity: Activity?, bean: LoginRequestBean, callback: DoLoginCallback)
}
