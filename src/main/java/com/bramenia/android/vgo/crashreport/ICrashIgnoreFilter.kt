/*
 * Lets a filter veto a crash report by its throwable or message.
 */
package com.bramenia.android.vgo.crashreport

interface ICrashIgnoreFilter {

    fun shouldIgnore(e: Throwable?, message: String?): Boolean

}
