/*
 * Holds the share configuration that QQShareUtil reads; init must run before any share call.
 */
package com.vallenix.android.solar.share.qq

object QQShareSdk {
    internal lateinit var qqShareConfig: QQShareConfig

    fun init(qqShareConfig: QQShareConfig) {
        this.qqShareConfig = qqShareConfig
    }
}
