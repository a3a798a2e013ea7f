package com.cytavel.android.odin.business.agreement

import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.startup.ApplicationInitHelper

/**
 * Runs on the caller's thread. AgreementConfirmAction calls it through simpleApiScope, off the main thread.
 */
internal fun initAppAfterAgreement() {
    // 处理完同意协议, 初始化app相关数据
    ApplicationInitHelper.initApp(OdinApplication.getInstance())
}
