/*
 * Sends login monitoring events through one KLogger. Each report attaches the login type, and
 * success and failure also attach a duration, before logging to a fixed event path. The start
 * event carries no duration.
 */
package com.cytavel.android.odin.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger

class CommonMonitorKLog {

    /**
     * Created once per instance from the core factory and reused by every report method.
     */
    val logger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

    /**
     * 登录、登录成功时的埋点
     */
    fun reportLoginSuccess(type: String?, duration: String) {
        logger.extra("type", type).extra("duration", duration)
            .log("/monitor/login/onLoginSuccess")
    }

    /**
     * 登录、登录失败时的埋点
     */
    fun reportLoginFailed(type: String?, duration: String) {
        logger.extra("type", type).extra("duration", duration)
            .log("/monitor/login/onLoginFailed")
    }

    /**
     * 点击登录后，进行报点等待
     */
    fun reportLoginStart(type: String?) {
        logger.extra("type", type).log("/monitor/login/onLoginStart")
    }
}
