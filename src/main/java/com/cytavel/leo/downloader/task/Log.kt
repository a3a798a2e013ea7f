/*
 * Prints debug lines to stdout only while the downloader is enabled, and sends a task's tracking
 * events to SimpleLogger under one fixed event path.
 */
package com.cytavel.leo.downloader.task

import com.cytavel.leo.downloader.DownloadTask
import com.cytavel.leo.downloader.SimpleDownloader
import com.cytavel.leo.logger.SimpleLogger

// 打印调试日志, 附带线程名和调用位置
internal fun logDebug(message: String) {
    if (SimpleDownloader.enabled) {
        // Index 1 is the caller of logDebug, because index 0 is logDebug itself.
        val stackTraceElement = Throwable().stackTrace[1]
        val fileName = stackTraceElement.fileName
        val lineNumber = stackTraceElement.lineNumber
        val methodName = stackTraceElement.methodName
        val messageHeader = "(${fileName}:${lineNumber}) ${methodName}: "
        val logMessage = "[${Thread.currentThread().name}]$messageHeader$message"
        println(logMessage)
    }
}

// 事件埋点日志, 上报 point: /event/simple-downloader
internal fun DownloadTask.logEvent(
    src: String,
    message: String,
    e: Exception? = null,
    extra: Map<String, Any?> = emptyMap(),
) {
    // The payload keys differ from the property names: rangeStart carries totalBytes and total
    // carries startBytes. Entries in extra replace keys with the same name.
    SimpleLogger.log(
        "/event/simple-downloader",
        message,
        mapOf(
            "name" to category,
            "url" to url,
            "md5" to md5,
            "src" to src,
            "attempts" to retryCount,
            "rangeStart" to totalBytes,
            "total" to startBytes,
            "e" to e?.toString(),
        ) + extra
    )
}
