package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.MutableLiveData
import com.cytavel.android.odin.core.storage.FileDirUtils
import com.cytavel.android.odin.network.ApiFactory
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

suspend fun download(
    url: String,
    path: String,
    status: MutableLiveData<Download>? = null,
) = coroutineScope {
    val downloadApiService = ApiFactory.createService(DownloadApiService::class.java) as DownloadApiService
    val responseBody = downloadApiService.download(url)
    responseBody!!.downloadToFileWithProgress(path = path).collect {
        // postValue may merge rapid updates, so observers can miss intermediate Progress values.
        status?.postValue(it)
    }
}

/**
 * Writes the body to [path], emitting progress updates. The file is kept only
 * when the number of bytes written matches the reported content length, or that length is unknown.
 */
fun ResponseBody.downloadToFileWithProgress(path: String): Flow<Download> =
    channelFlow {
        FileDirUtils.rmIfExists(File(path))
        val targetFile = File(path)
        FileDirUtils.createNewFile(targetFile)
        // Cleared only when the byte count matches or the length is unknown, so failures and
        // mismatches delete the file in finally.
        var needDeleteFile = true
        try {
            byteStream().use { inputStream ->
                targetFile.outputStream().use { outputStream ->
                    val totalBytes = contentLength()
                    @Suppress("MagicNumber")
                    val data = ByteArray(8_192)
                    var progressBytes = 0L
                    while (true) {
                        val bytes = inputStream.read(data)
                        if (bytes == -1) {
                            break
                        }
                        outputStream.write(data, 0, bytes)
                        progressBytes += bytes
                        // One Progress per chunk of at most 8,192 bytes.
                        send(Download.Progress(progressBytes, totalBytes))
                    }

                    when {
                        // contentLength() is -1 when unknown; the file is then kept as is.
                        totalBytes < 0 ->
                            needDeleteFile = false
                        progressBytes < totalBytes ->
                            send(Download.Error(Exception("missing bytes")))
                        progressBytes > totalBytes ->
                            send(Download.Error(Exception("too many bytes")))
                        else ->
                            needDeleteFile = false
                    }
                }
            }
            if (!needDeleteFile) {
                send(Download.Finished(targetFile))
            }
        } catch (e: Exception) {
            // Cancellation must propagate so the flow stops; reporting it as an Error would hide
            // it from the collector.
            if (e is CancellationException) throw e
            send(Download.Error(e))
        } finally {
            if (needDeleteFile) {
                targetFile.delete()
            }
        }
    }.flowOn(Dispatchers.IO)
