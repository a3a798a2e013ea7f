/*
 * Delayed startup task that retries QuickLoginHelper.preGetPhone in a coroutine until its success
 * flag turns true or the attempts run out.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.business.login.quick.QuickLoginHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.delay

class PreGetPhoneTask : IDelayInitTask {
    private var cnt = 0
    override fun run() {
        CoreDelegateHelper.simpleApiScope {
            // 每分钟重试一次，最多 30 次
            while (QuickLoginHelper.preGetPhoneSuccess.not()) {
                // If no attempt succeeds, calls happen at minutes 0 to 29, and the loop exits at
                // minute 30.
                if (cnt >= 30) {
                    break
                }
                cnt++
                QuickLoginHelper.preGetPhone()
                delay(60_000)
            }
        }
    }
}
