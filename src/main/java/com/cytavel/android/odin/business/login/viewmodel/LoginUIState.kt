/*
 * Immutable login screen state published by LoginPageViewModel; every change is a copy with some
 * fields replaced.
 */
package com.cytavel.android.odin.business.login.viewmodel

data class LoginUIState(
    val hasAgreement: Boolean = false, // 是否勾选协议
    val hasQuickLogin: Boolean = false, // 是否支持一键登陆
    val verifyCodePassedTime: Int = 0,
    val isSendSMSEnable: Boolean = true,
    val isLoginWithPasswordEnable: Boolean = true, // 是否允许密码登录
    val currentPhone: String = "",
    val reSendCodeTime: Long = 0L,
    val needShowAgreementDialog: Boolean = false,
)
