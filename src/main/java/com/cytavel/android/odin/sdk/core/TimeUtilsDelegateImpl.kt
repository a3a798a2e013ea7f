/*
 * Gives the current time in milliseconds. When NTP sync is enabled and the host-online config flag
 * is false, it adds the synced offset to the time since boot; otherwise it uses the system clock.
 */
package com.cytavel.android.odin.sdk.core

import android.os.SystemClock

import com.cytavel.android.odin.sdk.util.logic.NtpSyncLogic
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.TimeUtilsDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class TimeUtilsDelegateImpl : TimeUtilsDelegate {
    override val currentTimeMillis: Long
        get() {
        return if (!NtpSyncLogic.isDisabled && !CoreDelegateHelper.getAppConfig().isNotHostOnline) {
            // 用同步得到的时间偏移加上开机时长计算当前时间
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // For example, a timeDiff of 1,000,000 and an elapsedRealtime of 5,000 give 1,005,000.
            // elapsedRealtime counts time since boot, so changing the device clock does not change
            // the result.
            NtpSyncLogic.timeDiff + elapsedRealtime
        } else {
            System.currentTimeMillis()
        }
    }

}
