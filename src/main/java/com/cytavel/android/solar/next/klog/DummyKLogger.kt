/*
 * No-op logger: extra returns itself so calls can chain, and log drops every value.
 */
package com.cytavel.android.solar.next.klog

import com.cytavel.android.solar.next.core.logger.KLogger

internal class DummyKLogger : KLogger {

    override fun extra(key: String, value: String?): KLogger {
        return this
    }

    override fun log(vararg values: String) {
    }
}
