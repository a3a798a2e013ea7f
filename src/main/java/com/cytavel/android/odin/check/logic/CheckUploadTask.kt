/*
 * Uploads one local image and publishes its progress as CheckUploadTaskStatus. startUpload runs up
 * to ten attempts on an IO coroutine, and the first non-blank id ends the loop. Every status
 * change goes through updateNewState, which applies the enum's transition rules and posts only
 * real changes to statusLiveData. cancel, the network exception handler and a blank final id each
 * move UPLOADING to UPLOAD_FAILED, which a later startUpload may retry. setImageId skips the
 * upload and records the id and success directly.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class CheckUploadTask(val originalImageUri: URI? = null) {

    private var uploadJob: Job? = null
    private var status: CheckUploadTaskStatus = CheckUploadTaskStatus.INIT
    /**
     * postValue is used because updates arrive from the IO coroutine as well as the calling
     * thread.
     */
    val statusLiveData: MutableLiveData<CheckUploadTaskStatus> = MutableLiveData(status)
    private var imageIdValue: String? = null
    val imageId: String?
        get() = imageIdValue
    private var startUploadTime: Long = 0

    /**
     * Returns true only when the state actually changed; e.g. from UPLOAD_SUCCESS a request for
     * UPLOAD_FAILED leaves the state unchanged and returns false.
     */
    private fun updateNewState(updateStatus: CheckUploadTaskStatus): Boolean {
        val newStatus = when (updateStatus) {
            CheckUploadTaskStatus.UPLOADING -> status.toUploading()
            CheckUploadTaskStatus.UPLOAD_SUCCESS -> status.toUploadSuccess()
            CheckUploadTaskStatus.UPLOAD_FAILED -> status.toUploadFailed()
            else -> status
        }
        if (newStatus != status) {
            status = newStatus
            statusLiveData.postValue(newStatus)
            return true
        } else {
            return false
        }
    }

    /**
     * Returns "" when there is no URI or on any exception, including an empty or null id list at
     * idList!![0], so the caller treats a blank result as a failed attempt; retryCount is used
     * only in the log.
     */
    private fun uploadImage(retryCount: Int): String {
        val originalImageUri = originalImageUri ?: return ""
        return try {
            val file = File(originalImageUri)
            val requestBody = file.asRequestBody("image/jpg".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("images[]", "image.jpg", requestBody)
            val json = CheckApiService.checkApi.uploadCheckImage(listOf(part)).execute().body()?.string()
            val idList = JsonMapperByMoshi.jsonToList(json, String::class.java)
            idList!![0]
        } catch (e: Exception) {
            L.logError("CheckImageUploader", "Image upload failed internal, retryCount: $retryCount", e)
            ""
        }
    }

    fun cancel() {
        // Marks failure only while the job is active, so a finished task keeps its success state.
        if (uploadJob?.isActive == true) updateNewState(CheckUploadTaskStatus.UPLOAD_FAILED)
        uploadJob?.cancel()
        uploadJob = null
    }

    fun startUpload() {
        // Only INIT or UPLOAD_FAILED can move to UPLOADING, so a second call while uploading or
        // after success returns here.
        if (!updateNewState(CheckUploadTaskStatus.UPLOADING)) return
        // Exceptions not caught inside the coroutine land here and move the task to UPLOAD_FAILED.
        val exceptionHandler = CoreDelegateHelper.apiFactory
            .getNetworkExceptionHandler(null, 51000002, false) { _, e, _ ->
                updateNewState(CheckUploadTaskStatus.UPLOAD_FAILED)
                L.logError("CheckImageUploader", "Image upload failed", e)
            }
        uploadJob?.cancel()
        startUploadTime = System.currentTimeMillis()
        uploadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // With the post-decrement, the loop makes ten attempts that log retryCount 9 down to
            // 0, with a 200 ms pause after each blank result, including the last.
            var retryCount = 10
            while (retryCount-- > 0) {
                imageIdValue = uploadImage(retryCount)
                if (!imageId.isNullOrBlank()){
                    break
                }
                delay(200)
            }

            // Only the last attempt's result decides the outcome, because imageIdValue is
            // overwritten on every attempt.
            if (imageId.isNullOrBlank()) {
                updateNewState(CheckUploadTaskStatus.UPLOAD_FAILED)
            } else {
                updateNewState(CheckUploadTaskStatus.UPLOAD_SUCCESS)
                CheckMonitorKLog().monitorOnCameraPictureUploaded(imageId.toString() , getPassedMillisecondTime(startUploadTime))
            }

        }
    }

    /**
     * Marks success and posts it to statusLiveData. Later startUpload calls are ignored.
     */
    fun setImageId(imageId: String) {
        imageIdValue = imageId
        // Status is assigned directly rather than through updateNewState, so this succeeds from
        // any state, including UPLOADING or UPLOAD_FAILED.
        status = CheckUploadTaskStatus.UPLOAD_SUCCESS
        statusLiveData.postValue(status)
    }
}
