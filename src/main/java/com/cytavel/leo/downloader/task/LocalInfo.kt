/*
 * Stores a task's retry count, resume offset, startBytes and MD5 as four text lines in the dat
 * file and reads them back. A missing file resets every field, and unparsable numeric lines fall
 * back to zero.
 */
package com.cytavel.leo.downloader.task

import com.cytavel.leo.downloader.DownloadTask
import java.io.File

// 读取本地 dat 文件
// 第一行表示 retryCount, 第二行表示 totalBytes, 第三行表示 startBytes, 第四行表示 localMd5
internal fun DownloadTask.loadLocalInfo() {
    val file = getDatFile()
    if (!file.exists()) {
        retryCount = 0
        totalBytes = 0
        startBytes = 0
        localMd5 = md5
        return
    }
    try {
        val lines = file.readLines()
        retryCount = lines.getOrNull(0)?.toIntOrNull() ?: 0
        totalBytes = lines.getOrNull(1)?.toLongOrNull() ?: 0
        startBytes = lines.getOrNull(2)?.toLongOrNull() ?: 0
        // A missing fourth line leaves localMd5 empty, unlike a missing file, where md5 is copied.
        localMd5 = lines.getOrNull(3) ?: ""
    } catch (e: Exception) {
        logDebug("read info error: $file, $e")
    }
}

// 保存信息到本地 dat 文件
internal fun DownloadTask.saveLocalInfo() {
    val file = getDatFile()
    try {
        file.writeText("$retryCount\n$totalBytes\n$startBytes\n$md5")
    } catch (e: Exception) {
        logDebug("save info error: $file, $e")
    }
}
