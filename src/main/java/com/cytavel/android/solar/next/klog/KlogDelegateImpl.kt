/*
 * Returns a KLoggerImpl only when frogControlDelegate allows KLog, and otherwise a DummyKLogger
 * that discards everything. The check runs on every call.
 */
package com.cytavel.android.solar.next.klog

import com.cytavel.android.solar.next.core.logger.KLogger
import com.cytavel.android.solar.next.core.logger.KlogDelegate
import com.cytavel.android.solar.next.frogControlDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class KlogDelegateImpl : KlogDelegate {

    override fun createKlogLogger(): KLogger {
        return takeIf {
            frogControlDelegate.couldAddKLog()
        }?.let {
            KLoggerImpl()
        } ?: DummyKLogger()
    }
}
