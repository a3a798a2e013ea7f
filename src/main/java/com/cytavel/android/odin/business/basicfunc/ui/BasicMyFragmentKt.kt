/*
 * Hosts the basic mode "me" page, which renders only the setting tab composable.
 */
package com.cytavel.android.odin.business.basicfunc.ui

import androidx.compose.runtime.Composable

/**
 * “我”页面里面的设置页
 */
private val settingTabLambda: @Composable () -> Unit = { BasicFunctionSettingTabApp() }

/**
 * 基础模式“我”页面
 */
@Composable
fun BasicMyPage() {
    settingTabLambda()
}
