/*
 * Logger contract whose extra returns the logger, so entries can be chained; three default helpers
 * put a tag constant first and pass everything to log.
 */
package com.cytavel.android.odin.core.logger

interface IFrog {

    fun log(vararg values: String)

    fun extra(key: String, value: String?): IFrog

    fun logEvent(vararg values: String) {
        log(EVENT_TAG, *values)
    }

    fun logTime(vararg values: String) {
        log(TIME_TAG, *values)
    }

    fun logClick(vararg values: String) {
        log(CLICK_TAG, *values)
    }
}
