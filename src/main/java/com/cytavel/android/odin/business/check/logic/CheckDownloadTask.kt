/*
 * Downloads one check image in the background with retries and publishes the bitmap through
 * LiveData. startDownload moves the status through updateNewState, then launches a coroutine that
 * repeatedly calls downloadImage. downloadImage resolves image metadata from a demo table, a
 * shared URL cache or CheckApi, then loads the bitmap with Glide. The ocrResult and ocrImageBitmap
 * fields it leaves behind decide, through checkDownloadStatus, when the loop stops; cancel ends
 * the coroutine.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.business.check.data.OCRImageData
import com.cytavel.android.odin.business.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.OdinStateType
import com.cytavel.android.odin.monitor.CheckMonitorKLog
import com.cytavel.android.odin.network.bussines.CheckApi
import com.cytavel.android.odin.network.ApiFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckDownloadTask(private val imageId: String, imageUrl: String = "") {

    companion object {
        private const val TAG = "CheckDownloadTask"

        private const val TRY_DOWNLOAD_TIMES = 10
    }

    /**
     * When non-blank, each attempt stores it in downloadImageUrlMap as processed, so no service
     * call is made; after a service call it holds the returned URL.
     */
    internal var ocrImageUrl: String = imageUrl

    private suspend fun downloadImage(imageId: String): Bitmap? {
        try {
            if (demoImageIdsMap.keys.contains(imageId)) {
                BitmapFactory.Options().inMutable = true
                return getOriginalBitmap(demoImageIdsMap[imageId]!!)
            }

            if (ocrImageUrl.isNotBlank()) {
                downloadImageUrlMap[imageId] = OCRImageData(imageId, ocrImageUrl, true)
            }

            // Cached metadata is reused across attempts, and only a missing entry triggers a
            // service request.
            ocrResult = downloadImageUrlMap[imageId]
            if (ocrResult == null) {
                val service = ApiFactory.createService(CheckApi::class.java) as CheckApi
                val result = service.getRedressCheckImage(imageId)
                downloadImageUrlMap[imageId] = result
                ocrResult = result
                ocrImageUrl = result.imageUrl
                L.debug("CheckImageUploader", "Image orc result: $ocrImageUrl")
            }
            // Metadata that is not yet processed yields no bitmap, and checkDownloadStatus then
            // reads ocrResult to decide whether to stop.
            return if (ocrResult!!.processed) {
                withContext(Dispatchers.IO) {
                    Glide.with(OdinApplication.instance)
                            .asBitmap()
                            .load(ocrResult!!.imageUrl)
                            .submit()
                            .get()
                }
            } else {
                null
            }

        } catch (e: Exception) {
            // Any failure is logged and returned as null, so the retry loop treats it as an
            // unfinished attempt.
            L.d("CheckImageUploader", "Image download failed internal", e)
        }
        return null
    }

    var status: CheckDownloadTaskStatus =
            CheckDownloadTaskStatus.INIT
        private set

    private var ocrResult: OCRImageData? = null

    private var downloadJob: Job? = null
    private var ocrImageBitmap: Bitmap? = null
    var ocrImageLiveData = MutableLiveData<Bitmap>()

    /**
     * True once a bitmap exists or the metadata reports it is not processed; either case ends the
     * retry loop and is handled as success.
     */
    private fun checkDownloadStatus(): Boolean {
        return ocrImageBitmap != null || ocrResult?.processed == false
    }

    /**
     * Applies the requested move through the enum's to* methods and reports whether the status
     * actually changed; INIT never changes it.
     */
    private fun updateNewState(updateStatus: CheckDownloadTaskStatus): Boolean {
        val newStatus = when (updateStatus) {
            CheckDownloadTaskStatus.INIT -> {
                status
            }
            CheckDownloadTaskStatus.DOWNLOADING -> {
                status.toDownloading()
            }
            CheckDownloadTaskStatus.DOWNLOAD_SUCCESS -> {
                status.toDownloadSuccess()
            }
            CheckDownloadTaskStatus.DOWNLOAD_FAILED -> {
                status.toDownloadFailed()
            }
        }

        return if (newStatus != status) {
            status = newStatus
            return true
        } else {
            false
        }
    }

    fun cancel() {
        downloadJob?.cancel()
        downloadJob = null
    }

    private var startDownloadTime = 0L
    fun startDownload() {
        // Proceeds only from INIT or DOWNLOAD_FAILED, so calling this while downloading or after
        // success does nothing.
        if (!updateNewState(CheckDownloadTaskStatus.DOWNLOADING)) return
        startDownloadTime = System.currentTimeMillis()
        // Exceptions that escape the coroutine mark the task as failed.
        val exceptionHandler = CoreDelegateHelper.getApiFactory().getNetworkExceptionHandler(null, false) { _, e, _ ->
            updateNewState(CheckDownloadTaskStatus.DOWNLOAD_FAILED)
            L.d(TAG, "Image download failed", e)
        }

        downloadJob?.cancel()
        downloadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            var remainlingTimes = TRY_DOWNLOAD_TIMES
            // The post-decrement runs the body TRY_DOWNLOAD_TIMES times: 10 attempts with 500 ms
            // between them, about 4.5 s of waiting at most.
            while (remainlingTimes-- > 0) {
                ocrImageBitmap = downloadImage(imageId)
                if (checkDownloadStatus()) break
                delay(500)
            }

            if (checkDownloadStatus()) {
                updateNewState(CheckDownloadTaskStatus.DOWNLOAD_SUCCESS)

                // An unprocessed result reaches here with a null bitmap, so observers may receive
                // null and no monitor log is written.
                ocrImageLiveData.postValue(ocrImageBitmap)
                ocrImageBitmap?.let {
                    val monitorLog = CheckMonitorKLog()
                    monitorLog.kLogger.extra("imageId", imageId)
                            .extra("duration", getPassedMillisecondTime(startDownloadTime))
                            .log("/monitor/check/onRedressDownloaded")
                }
            } else {
                updateNewState(CheckDownloadTaskStatus.DOWNLOAD_FAILED)
                // When every attempt fails, observers get an error-state bitmap rather than
                // nothing.
                ocrImageLiveData.postValue(createStateBitmap(OdinStateType.ERROR))
            }
        }
    }
}
