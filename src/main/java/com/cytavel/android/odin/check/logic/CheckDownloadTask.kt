/*
 * Downloads one check image and publishes it, or an error placeholder, on ocrImageLiveData. Demo
 * image ids resolve to a bundled bitmap. Other ids look up an OCRImageData entry in the shared
 * downloadImageUrlMap, and a processed entry's URL is loaded through Glide. startDownload only
 * proceeds if the status transition to DOWNLOADING is accepted. It then polls downloadImage every
 * 500 ms for up to 10 attempts and stops early on a bitmap or a 400 code. Exceptions escaping the
 * coroutine go to onDownloadError, which marks the task failed.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.OCRImageData
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import com.cytavel.android.solar.next.core.utils.OdinStateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CheckDownloadTask(
    private val imageId: String,
    imageUrl: String = ""
) {

    private var ocrResult: OCRImageData? = null //ocr接口回调的数据
    private var ocrImageUrl = imageUrl //ocr提交照片后，照片的服务端url
    /**
     * HTTP code of the last failed attempt; 0 means no failure or a failure that was not an
     * OdinHttpException.
     */
    private var orcErrorCode = 0
    private var ocrImageBitmap: Bitmap? = null //下载的bitmap
    private var downloadJob: Job? = null
    private var startDownloadTime = 0L

    /**
     * Observers receive either the downloaded bitmap or an error-state bitmap.
     */
    var ocrImageLiveData = MutableLiveData<Bitmap>()

    var status = CheckDownloadTaskStatus.INIT
        private set

    /**
     * Asks the current status for the requested transition and returns true only if it changed the
     * status. Callers can therefore tell a rejected transition. Targets other than the three
     * handled leave status as it is and return false.
     */
    private fun updateNewState(updateStatus: CheckDownloadTaskStatus): Boolean {
        var newStatus: CheckDownloadTaskStatus = status
        when (updateStatus) {
            CheckDownloadTaskStatus.DOWNLOADING -> {
                newStatus = status.toDownloading()
            }
            CheckDownloadTaskStatus.DOWNLOAD_SUCCESS -> {
                newStatus = status.toDownloadSuccess()
            }
            CheckDownloadTaskStatus.DOWNLOAD_FAILED -> {
                newStatus = status.toDownloadFailed()
            }
            else -> {}
        }

        if (newStatus != status) {
            status = newStatus
            return true
        }
        return false
    }

    /**
     * There are three outcomes: a bitmap, null with code 0 while the entry is not yet processed
     * (polling continues), or null with code 400 when no entry exists (polling stops).
     */
    private suspend fun downloadImage(imageId: String): Bitmap? {
        try {
            if (demoImageIdsMap.keys.contains(imageId)) {
                val options = BitmapFactory.Options()
                options.inMutable = true
                return getOriginalBitmap(demoImageIdsMap[imageId]!!)
            }
            // Under the lock on the shared map, a non-blank constructor URL registers a processed
            // entry for this id, replacing any earlier one. The entry is then read back.
            synchronized(downloadImageUrlMap) {
                if (ocrImageUrl.isNotBlank()) {
                    downloadImageUrlMap[imageId] = OCRImageData(imageId, ocrImageUrl, true)
                }

                ocrResult = downloadImageUrlMap[imageId]
            }
            return if (ocrResult != null) {
                if (ocrResult!!.processed) {
                    // Glide's submit().get() blocks until the image loads, so it runs on the IO
                    // dispatcher.
                    withContext(Dispatchers.IO) {
                        return@withContext (Glide.with(CoreDelegateHelper.getApplication().instance)
                            .asBitmap()
                            .load(ocrResult!!.imageUrl).submit().get())
                    }
                } else {
                    null
                }
            } else {
                throw OdinHttpException(httpCode = 400, "")
            }
        } catch (e: Exception) {
            // Only OdinHttpException yields a code; other failures, such as a Glide load error,
            // leave 0, and polling continues.
            orcErrorCode = if (e is OdinHttpException) {
                e.httpCode
            } else {
                0
            }
            L.logError("CheckImageUploader", "Image download failed internal", e)
            return null
        }
    }

    fun cancel() {
        downloadJob?.cancel()
        downloadJob = null
    }

    fun startDownload() {
        if (!updateNewState(
                CheckDownloadTaskStatus.DOWNLOADING
            )
        ) {
            // A rejected transition starts nothing, so a second call cannot launch a parallel
            // download.
            return
        }
        // Resetting prevents a 400 left over from an earlier run from ending the new polling loop
        // at once.
        orcErrorCode = 0
        startDownloadTime = System.currentTimeMillis()

        downloadJob?.cancel()
        downloadJob =
            CoroutineScope(
                Dispatchers.IO + CoreDelegateHelper.getApiFactory()
                    .getNetworkExceptionHandler(null, 51000002, false, ::onDownloadError)
            ).launch {
                // Trace: one attempt before the loop, then each pass waits 500 ms and decrements
                // the counter. Passes with the counter at 9 down to 1 retry, and the pass that
                // reaches 0 breaks. That gives 10 attempts and at most 5 s of waiting.
                var downloadJobCount = 10
                ocrImageBitmap = downloadImage(imageId)

                while (!checkDownloadStatus() && !checkDownload400()) {
                    delay(500)
                    downloadJobCount--
                    if (downloadJobCount <= 0) {
                        break
                    }
                    ocrImageBitmap = downloadImage(imageId)
                }
                if (checkDownloadStatus()) {
                    updateNewState(CheckDownloadTaskStatus.DOWNLOAD_SUCCESS)
                    // The non-null assertion holds because checkDownloadStatus just confirmed the
                    // bitmap is set.
                    ocrImageLiveData.postValue(ocrImageBitmap!!)
                    ocrImageBitmap?.let {
                        CheckMonitorKLog().monitorOnRedressDownloaded(
                            imageId,
                            getPassedMillisecondTime(startDownloadTime)
                        )
                    }
                } else {
                    updateNewState(CheckDownloadTaskStatus.DOWNLOAD_FAILED)
                    // Observers get a placeholder rather than nothing, so the UI can show the
                    // error state.
                    ocrImageLiveData.postValue(createStateBitmap(OdinStateType.ERROR))
                }
            }
    }

    private fun checkDownload400(): Boolean {
        return orcErrorCode == 400//目前用orcErrorCode判断400，主要区分请求ocr阶段是失败还是成功（只是照片没处理完有结果），
    }

    private fun checkDownloadStatus(): Boolean {
        return ocrImageBitmap != null
    }

    /**
     * This path marks the task failed but, unlike the in-loop failure, posts nothing to
     * ocrImageLiveData.
     */
    private fun onDownloadError(context: CoroutineContext, e: Throwable, reason: FailedReason) {
        updateNewState(CheckDownloadTaskStatus.DOWNLOAD_FAILED)
        L.logError("CheckDownloadTask", "Image download failed", e)
    }
}
