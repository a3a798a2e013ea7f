/*
 * Downloads a URL into a file at a given path and reports the transfer as a stream of Download
 * values. download asks ApiFactory for a DownloadApiService, then collects the flow from
 * downloadToFileWithProgress and posts each value to the optional LiveData. The flow runs on the
 * IO dispatcher behind a buffer and replaces any existing file. It emits Progress after every
 * chunk, and emits Finished only when the file is kept.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.MutableLiveData
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import com.cytavel.android.solar.next.network.ApiFactory
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

/**
 * 下载文件到指定路径，并通过 status 回传下载状态
 */
suspend fun download(url: String, path: String, status: MutableLiveData<Download>? = null) = coroutineScope {
    val service = ApiFactory.createOdinService(DownloadApiService::class.java)
    // The !! throws if the service returns no body, and the error leaves download. postValue can
    // merge values posted before the main thread handles them, so observers may skip some Progress
    // values.
    service.download(url)!!.downloadToFileWithProgress(path).collect {
        status?.postValue(it)
    }
}

/**
 * 将响应体写入文件，并以 Flow 回传下载进度
 */
fun ResponseBody.downloadToFileWithProgress(
    path: String
): Flow<Download> = channelFlow {
    // 下载中catch到异常的, 把cache file清理掉。
    var shouldDeleteCache = true
    // 确保file存在
    FileDirUtils.rmIfExists(File(path))
    val newFile = File(path)
    // Removing and then recreating the file leaves no earlier bytes behind.
    FileDirUtils.createNewFile(newFile)
    try {
        byteStream().use { inputStream ->
            newFile.outputStream().use { outputStream ->
                val totalBytes = contentLength()
                var byteCopied = 0L

                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val bytes = inputStream.read(buffer)
                    if (bytes == -1) {
                        when {
                            totalBytes < 0 -> shouldDeleteCache = false // 长度未知
                            byteCopied < totalBytes -> send(Download.Error(Exception("missing bytes")))
                            // An exact match with contentLength, or an unknown length, keeps the file; a short or
                            // long body, or any exception, leaves shouldDeleteCache true, so
                            // finally deletes it.
                            byteCopied == totalBytes -> shouldDeleteCache = false // 下载正常
                            byteCopied > totalBytes -> send(Download.Error(Exception("too many bytes")))
                        }
                        break
                    }
                    outputStream.write(buffer, 0, bytes)
                    byteCopied += bytes
                    // With contentLength 10000 and reads of 8192 and 1808 bytes, this emits
                    // Progress(8192, 10000) and Progress(10000, 10000), then Finished. An unknown
                    // length is passed as a negative total.
                    send(Download.Progress(byteCopied, totalBytes))
                }
            }
        }
        if (!shouldDeleteCache) send(Download.Finished(newFile))
    } catch (e: Exception) {
        if (e is CancellationException) throw e // Rethrow this exception so that it's caught by the flow's builder
        send(Download.Error(e)) // 回传了任何的错误
    } finally {
        // The Error value has already been sent before the partial file is removed here.
        if (shouldDeleteCache)
            newFile.delete()
    }
}.flowOn(Dispatchers.IO).buffer()
