/*
 * Downloads a task's file over OkHttp into a temporary file, resuming from totalBytes with a Range
 * header, then checks its MD5 before renaming it to the final name. An existing final file whose
 * MD5 already matches ends the task at once, and a mismatched one is deleted first. saveToFile
 * decides whether the response continues the temp file or restarts it, and it reports progress
 * after each buffer. On any exit where isDone is false, the finally block increments retryCount,
 * carries downloadedBytes into totalBytes and writes them to the dat file for the next attempt.
 */
package com.cytavel.leo.downloader.task

import com.cytavel.leo.downloader.DownloadTask
import com.cytavel.leo.downloader.STATUS_CANCELED
import com.cytavel.leo.downloader.STATUS_FAILED
import com.cytavel.leo.downloader.STATUS_SUCCESS
import com.cytavel.leo.downloader.SimpleDownloader
import com.cytavel.leo.downloader.utils.computeFileMd5
import com.cytavel.leo.downloader.utils.parseContentRange
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response

internal suspend fun DownloadTask.downloadAndValidate(): Boolean {
    var result = false
    if (!parentFile.exists()) {
        parentFile.mkdirs()
    }
    val localFile = File(parentFile, filename) // 正式文件
    if (localFile.exists()) {
        // 本地文件存在, 且md5匹配
        if (md5 == computeFileMd5(localFile)) {
            logDebug("Already exists: $url, $md5")
            updateDownloadedBytes(localFile.length())
            moveToStatus(STATUS_SUCCESS)
            return true
        }
        localFile.delete()
    }

    val tmpFile = getTmpFile()
    // 检查 rangeStart 和 tmp 文件大小一致性
    if (tmpFile.exists()) {
        // The temp file's real length wins over the stored offset. For example, a stored 1000 with
        // an 800-byte file resumes at 800, so the request neither skips nor repeats bytes.
        val fileSize = tmpFile.length()
        if (totalBytes != fileSize) {
            logEvent("1", "rangeStart not match, $totalBytes != $fileSize")
            totalBytes = fileSize
        }
    }

    try {
        val request = Request.Builder().get()
        // 支持断点续传
        if (totalBytes > 0) {
            // An open-ended range asks for everything from the offset onward, for example
            // bytes=800-.
            request.header("Range", "bytes=$totalBytes-")
        }
        // 请求文件
        val call = SimpleDownloader.okHttpClientCreator().newCall(request.url(url).build())
        logDebug("Downloading ... : $url, $md5, $totalBytes-")
        // Checking here, before the blocking execute, stops a cancelled coroutine from opening a
        // connection.
        currentCoroutineContext().ensureActive()
        val response = call.execute()
        // A response that is not successful is closed without reading its body.
        if (!response.isSuccessful) {
            response.close()
            moveToStatus(STATUS_FAILED)
            logEvent(
                "4",
                "download model error: ${response.message}",
                extra = mapOf("code" to response.code)
            )
            return false
        }
        // 记录文件下载的开始时间
        val startTime = System.currentTimeMillis()
        // 保存到本地 tmp 文件
        saveToFile(response, tmpFile)
        val duration = System.currentTimeMillis() - startTime
        // 校验文件 md5
        val actualMd5 = computeFileMd5(tmpFile)
        // On a mismatch both counters are reset and the temp file removed, so the next attempt
        // sends no Range header and downloads the whole file.
        if (md5 != actualMd5) {
            moveToStatus(STATUS_FAILED)
            logEvent("2", "md5 not match", extra = mapOf("actual_md5" to actualMd5))
            // md5 校验失败, 删除
            getTmpFile().delete()
            totalBytes = 0
            downloadedBytes = 0
            return false
        }
        // 文件下载&校验成功
        logEvent("8", "download ok.", extra = mapOf("duration" to duration))
        // The verified temp file becomes the final file, and the dat file is deleted after it.
        tmpFile.renameTo(localFile)
        updateDownloadedBytes(localFile.length())
        // The literal 2 carries the bit that isDone tests.
        moveToStatus(2)
        getDatFile().delete()
        getTmpFile().delete()
        result = true
    } catch (e: Exception) {
        // Cancellation raised by ensureActive is reported as canceled instead of failed, and no
        // event is logged.
        if (e is CancellationException) {
            moveToStatus(STATUS_CANCELED)
            return false
        }
        moveToStatus(STATUS_FAILED)
        logEvent("0", "download error", e)
    } finally {
        // This runs after every return in the try block, including the early failure returns.
        if (!isDone()) {
            val oldRetryCount = retryCount
            val oldTotal = totalBytes
            val newTotal = downloadedBytes
            logDebug("Not completed, $oldRetryCount -> ${oldRetryCount + 1}, $oldTotal -> $newTotal")
            retryCount++
            totalBytes = downloadedBytes
            saveLocalInfo()
        }
    }
    return result
}

// 把 http 响应体保存到文件
internal suspend fun DownloadTask.saveToFile(response: Response, tmpFile: File) {
    val body = response.body!!
    body.byteStream().use { inputStream ->
        // 分段信息
        val contentRange = response.parseContentRange()
        // The third element of the parsed range is used as the length when present; otherwise the
        // body's Content-Length is used.
        val length = contentRange.third ?: body.contentLength()
        // 判断需要开启新下载, 还是断点续传
        // 如果不是创建新的 FileOutputStream, 用于断点续传, 也就是在原有文件末尾追加写 true
        val outputStream = if (contentRange.first == totalBytes) {
            logDebug("partial download. ${contentRange.first} <> $totalBytes")
            // Without a third value, startBytes is start plus body length, for example 800 + 200 =
            // 1000.
            startBytes = if (contentRange.third != null) length else contentRange.first!! + length
            FileOutputStream(tmpFile, true)
        } else {
            logDebug("full download. ${contentRange.first} <> $totalBytes")
            startBytes = length
            totalBytes = 0
            FileOutputStream(tmpFile)
        }
        outputStream.use { output ->
            // 本次下载的总字节数
            var bytesCopied: Long = 0
            val buffer = ByteArray(8 * 1024) // 8K buffer
            var bytes = inputStream.read(buffer)
            while (bytes >= 0) {
                output.write(buffer, 0, bytes)
                // Progress is this session's bytes plus the resume offset, so with offset 800 one
                // full 8192-byte read reports 8992.
                bytesCopied += bytes
                // 更新下载进度
                updateDownloadedBytes(bytesCopied + totalBytes)
                // 检查是否已取消
                currentCoroutineContext().ensureActive()
                bytes = inputStream.read(buffer)
            }
        }
    }
}
