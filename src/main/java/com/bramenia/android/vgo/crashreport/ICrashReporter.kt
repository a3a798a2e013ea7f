/*
 * Sink for crash reports: a bare throwable, a message with string extras and an optional
 * throwable, or the same plus attached files.
 */
package com.bramenia.android.vgo.crashreport

import java.io.File
import java.io.FileNotFoundException

interface ICrashReporter {

    fun post(e: Throwable)

    fun updateDeviceId(deviceId: String)

    fun post(message: String, extras: Map<String, String>, e: Throwable? = null)

    @Throws(FileNotFoundException::class)
    fun post(message: String, extras: Map<String, String>, files: List<File> = emptyList(), e: Throwable? = null)

}
