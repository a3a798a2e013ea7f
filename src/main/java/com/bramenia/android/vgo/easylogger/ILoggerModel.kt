/*
 * Implemented by views, fragment tags or activities that add fields to params.
 */
package com.bramenia.android.vgo.easylogger

interface ILoggerModel {
    fun fillLoggerParams(params: LoggerParams)
}
