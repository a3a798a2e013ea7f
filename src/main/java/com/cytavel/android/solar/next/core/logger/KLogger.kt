/*
 * Logging contract whose extra returns a KLogger, so calls can chain.
 */
package com.cytavel.android.solar.next.core.logger

interface KLogger {

    /**
     * 记录日志
     */
    fun log(vararg values: String)

    /**
     * 记录 extra 信息
     */
    fun extra(key: String, value: String?): KLogger
}
