/*
 * Logging backend receiving an event name with params already filled from views.
 */
package com.bramenia.android.vgo.easylogger

interface IEasyLogger {
    fun log(event: String, loggerParams: LoggerParams)

    fun logClick(event: String, loggerParams: LoggerParams)

    fun logEvent(event: String, loggerParams: LoggerParams)
}
