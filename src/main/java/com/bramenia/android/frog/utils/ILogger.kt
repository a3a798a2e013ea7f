/*
 * Declares the warning, error and info callbacks that loggers such as DefaultLogger implement.
 */
package com.bramenia.android.frog.utils

interface ILogger {
    fun warning(message: String)
    fun error(message: String)
    fun info(message: String)
}
