/*
 * Logger contract with a plain vararg log and chainable extra key-value entries.
 */
package com.cytavel.android.odin.core.logger

interface KLogger {

    fun log(vararg values: String)

    fun extra(key: String, value: String?): KLogger
}
