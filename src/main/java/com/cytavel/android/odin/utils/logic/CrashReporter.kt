/*
 * Helpers for crash reporting: one gzips a stream into bytes, the other renders a Sentry stack
 * trace as text.
 */
package com.cytavel.android.odin.utils.logic

import android.util.Log
import io.sentry.protocol.SentryStackTrace
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.zip.GZIPOutputStream

internal fun InputStream.compressInputStream(): ByteArray {
    val inputStream = this
    return try {
        val byteArrayOutputStream = ByteArrayOutputStream(1024)
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        inputStream.use {
            gzipOutputStream.use { it.write(inputStream.readBytes()) }
        }
        // The bytes are read after the gzip stream is closed, so its trailer is written. Any
        // failure yields an empty array instead.
        byteArrayOutputStream.use { it.toByteArray() }
    } catch (e: Exception) {
        Log.e("SentryCrashReporter", "gzip input stream", e)
        ByteArray(0)
    }
}

fun SentryStackTrace.printStackTrace():String{
    val messageBuilder = StringBuilder()
    frames?.forEach {
        // Writes one line per frame, for example "**a.B(B.kt-12)". Null frames give an empty
        // string.
        messageBuilder.append("**${it.module}(${it.filename}-${it.lineno})\n")
    }
    return messageBuilder.toString()
}
