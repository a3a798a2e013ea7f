/*
 * Declares the contract for the current user's account. It covers read-only identity and profile
 * values, grade lookups and updates, and login, logout and grade-selection actions, some of which
 * take an Activity or FragmentActivity. It extends IServiceProvider, and callers depend only on
 * this interface.
 */
package com.cytavel.android.odin.core.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

interface UserDelegate : IServiceProvider {

    val role: Int

    val deviceId: String

    val nickName: String

    val avatarUrl: String

    val originalNickName: String

    val defaultNickName: String

    val gradeId: Int

    val YTKUserId: Long

    fun getGradeName(): String

    fun getPhone(): String

    fun getSchoolName(): String

    fun hasUserAgreement(): Boolean

    /**
     * 试听用户
     */
    val isUserTrial: Boolean

    fun isLogin(): Boolean

    fun updateUserGrade(grade: Int)

    fun registerDevice()

    /**
     * Every callback defaults to a no-op lambda, so a caller may pass only the activity.
     */
    fun showGradeDialog(
        activity: FragmentActivity,
        onGradeSet: (Int) -> Unit = {},
        onCancel: () -> Unit = {},
        onDismiss: () -> Unit = {}
    )

    /**
     * defaultGrade has no default and comes after the defaulted callbacks, so a call that skips
     * them must name it, for example defaultGrade = 3.
     */
    fun showGradeDialogWithDefaultGrade(
        activity: FragmentActivity,
        onGradeSet: (Int) -> Unit = {},
        onCancel: () -> Unit = {},
        defaultGrade: Int
    )

    /**
     * @param loginSuccessRouter 登录成功后跳转路由
     * @param loginParams 登录接口的参数
     */
    fun toLogin(
        activity: Activity,
        loginParams: Map<String, String>? = null,
        loginSuccessRouter: String? = null
    )

    fun kickOut()

    /**
     * 注销登录
     */
    fun logout(onFinish: (() -> Unit)? = null)

    /**
     * 是否支持快速登录
     */
    fun canQuickLogin(): Boolean
}
