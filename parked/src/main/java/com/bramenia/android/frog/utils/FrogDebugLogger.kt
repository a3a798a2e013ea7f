/*
 * Routes error, info and warning messages through logInfo, which has an empty body, so none reach
 * defaultLogger. Builder lazily creates one buffer for frog entries and one for stack traces.
 * appendFrog and appendPacket both write to the frog buffer, formatting each entry as its url and
 * seq_id followed by a newline.
 */
package com.bramenia.android.frog.utils

import android.util.Log
import com.bramenia.android.frog.model.FrogData
import com.bramenia.android.frog.model.FrogPacket
import com.bramenia.android.frog.proto.FrogProto.BatchFrog
import com.bramenia.android.frog.proto.FrogProto.Frog

object FrogDebugLogger {
    val defaultLogger = DefaultLogger()

    // Debug output is switched off: the message is not passed on to the logger.
    private inline fun logInfo(
        crossinline message: () -> String,
        noinline logger: (message: String) -> Unit,
    ) {
    }

    fun error(message: String) {
        logInfo({ message }, defaultLogger::error)
    }

    fun info(message: String) {
        logInfo({ message }, defaultLogger::info)
    }

    fun warning(message: String) {
        logInfo({ message }, defaultLogger::warning)
    }

    internal class Builder {
        private var frogText: StringBuilder? = null

        private fun Frog.toReadable(): String = "url: $url, seq_id: $seqId"

        /**
         * Converts the data to its proto first, so single entries are formatted the same way as
         * entries decoded from a packet.
         */
        fun appendFrog(data: FrogData) {
            val builder = frogText ?: StringBuilder().also { frogText = it }
            builder.append(data.toFrogProto().toReadable()).append("\n")
        }

        private var throwableText: StringBuilder? = null

        /**
         * Each throwable adds its full stack trace plus a newline, so repeated calls stack traces
         * one after another.
         */
        fun appendThrowable(e: Throwable) {
            val builder = throwableText ?: StringBuilder().also { throwableText = it }
            builder.append(Log.getStackTraceString(e)).append("\n")
        }

        fun appendPacket(packet: FrogPacket) {
            // Decodes the packet bytes as a BatchFrog. An empty batch returns early, so it neither
            // creates the buffer nor adds a bare newline.
            val list = BatchFrog.parseFrom(packet.getBytes()).frogsList
            if (list.isEmpty()) {
                return
            }
            val builder = frogText ?: StringBuilder().also { frogText = it }
            builder.append(list.joinToString("\n") { proto ->
                proto.toReadable()
            }).append("\n")
        }
    }
}
