/*
 * Holds a creator that is invoked on every getEasyLogger call.
 */
package com.bramenia.android.vgo.easylogger

object EasyLoggerFactory {
    var loggerCreator : (() -> IEasyLogger?)? = null

    internal fun getEasyLogger(): IEasyLogger? {
        return loggerCreator?.invoke()
    }
}
