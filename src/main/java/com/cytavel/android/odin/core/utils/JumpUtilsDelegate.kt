package com.cytavel.android.odin.core.utils

import android.app.Activity
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 跳转页面代码代理
 */
interface JumpUtilsDelegate : IServiceProvider {

    // 跳转到基础功能说明页 工具页
    fun toBasicFunctionSettingActivity()

    // 跳转到用户协议
    fun toUserAgreementActivity()

    // 跳转到首页
    fun toHomeActivity(activity: Activity)
}
