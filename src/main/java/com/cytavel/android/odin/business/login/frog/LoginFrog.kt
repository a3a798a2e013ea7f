/*
 * Sends login-page analytics events, each tagging the shared logger with the login type before
 * logging a fixed event path.
 */
package com.cytavel.android.odin.business.login.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper

class LoginFrog {

    /**
     * One logger per instance, created with a fixed id and reused by all three methods.
     */
    val frog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    fun logEnterEvent(
        loginType: String
    ) {
        frog.extra("loginType", loginType)
            .log("/event/loginPage/enter")
    }

    fun logAgreementEvent(
        loginType: String
    ) {
        frog.extra("loginType", loginType)
            .log("/event/loginPage/agreement")
    }

    fun logAgreeAgreementClick(loginType: String) {
        frog.extra("loginType", loginType)
            .log("/click/loginPage/agreeAgreement")
    }

    companion object

}
