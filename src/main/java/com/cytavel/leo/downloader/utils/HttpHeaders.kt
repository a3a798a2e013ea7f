/*
 * Parses an OkHttp response's Content-Range header into first byte, last byte and total length,
 * each null when missing or unparsable.
 */
package com.cytavel.leo.downloader.utils

import com.cytavel.leo.downloader.task.logDebug
import okhttp3.Response

internal fun Response.parseContentRange(): Triple<Long?, Long?, Long?> {
    val range = header("Content-Range")
    logDebug("range: $range")
    if (range == null) {
        return Triple(null, null, null)
    }

    return try {
        // For "bytes 500-999/1270" this yields "500-999" and "1270"; a header lacking the space or
        // slash throws into the catch below.
        val (rangeValue, totalValue) = range
            .trim()
            .split(" ")[1]
            .split("/")
        val total = totalValue.toLongOrNull()
        if (rangeValue == "*") {
            // Content-Range: bytes */1270
            Triple(null, null, total)
        } else {
            // Content-Range: bytes 500-999/1270
            // or Content-Range: bytes 7000-7999/8000
            val (from, to) = rangeValue.split("-")
            Triple(from.toLongOrNull(), to.toLongOrNull(), total)
        }
    } catch (e: Exception) {
        logDebug("range: $range, $e")
        Triple(null, null, null)
    }
}
