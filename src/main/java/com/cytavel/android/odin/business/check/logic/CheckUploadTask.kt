/*
 * Uploads one image file as a multipart request on an IO coroutine and retries until a non-blank
 * image id comes back. Progress is kept as a CheckUploadTaskStatus and each change is posted to
 * statusLiveData. All state changes go through updateNewState, which lets startUpload run only
 * from INIT or UPLOAD_FAILED. cancel marks a running upload as failed, and setImageId lets a
 * caller supply an id directly.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.google.gson.reflect.TypeToken
import com.cytavel.android.odin.business.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.monitor.CheckMonitorKLog
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import com.bramenia.android.vgo.json.JsonMapperByGson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URI

class CheckUploadTask(private val originalImageUri: URI? = null) {
    private var imageId: String? = null
    private var uploadJob: Job? = null
    private var status = CheckUploadTaskStatus.INIT
    val statusLiveData = MutableLiveData(status)
    private var startUploadTime = 0L

    /**
     * Each request goes through the enum's transition functions, and INIT maps to the current
     * status. The method returns true and posts a value only when the status really changes, so
     * startUpload can use the result as a guard.
     */
    private fun updateNewState(updateStatus: CheckUploadTaskStatus): Boolean {
        val newStatus = when (updateStatus) {
            CheckUploadTaskStatus.INIT -> status
            CheckUploadTaskStatus.UPLOADING -> status.toUploading()
            CheckUploadTaskStatus.UPLOAD_SUCCESS -> status.toUploadSuccess()
            CheckUploadTaskStatus.UPLOAD_FAILED -> status.toUploadFailed()
        }
        return if (newStatus != status) {
            status = newStatus
            statusLiveData.postValue(status)
            true
        } else {
            false
        }
    }

    /**
     * Returns the first string in the JSON list from the response body. It returns "" when there
     * is no URI or any step throws, and the retry loop treats "" as a failed attempt.
     */
    private fun uploadImage(retryCount: Int): String {
        val uri = originalImageUri ?: return ""
        var result = ""
        try {
            val file = File(uri)
            val requestFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData(
                "images[]", "image.jpg", requestFile
            )
            val resp = (ApiFactory.createService(CheckApi::class.java) as CheckApi).uploadCheckImageWithDeviceInfo(listOf(body))
            val responseBody = resp.execute().body()
            val id = responseBody?.string()
            val resultList = JsonMapperByGson.jsonToList<String>(
                id,
                object : TypeToken<List<String>>() {}
            )
            // The `!!` and [0] throw on a null or empty list, and the catch below turns that into
            // "".
            result = resultList!![0]
        } catch (e: Exception) {
            L.d("CheckImageUploader", "Image upload failed internal, retryCount: $retryCount", e)
        }
        return result
    }

    fun cancel() {
        // A failure is recorded only while the job is still active, so cancelling a finished job
        // keeps its final status.
        if (uploadJob?.isActive == true) updateNewState(CheckUploadTaskStatus.UPLOAD_FAILED)
        uploadJob?.cancel()
        uploadJob = null
    }

    fun getImageId(): String? = imageId

    fun setImageId(imageId: String) {
        this.imageId = imageId
        // Sets the status and posts it to statusLiveData. A later startUpload() then does
        // nothing, since UPLOAD_SUCCESS never moves to UPLOADING.
        status = CheckUploadTaskStatus.UPLOAD_SUCCESS
        statusLiveData.postValue(status)
    }

    fun startUpload() {
        if (!updateNewState(CheckUploadTaskStatus.UPLOADING)) return
        // The handler runs for exceptions that escape the coroutine, marks the upload failed and
        // logs the error.
        val handler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, false) { _, e, _ ->
            updateNewState(CheckUploadTaskStatus.UPLOAD_FAILED)
            L.d("CheckImageUploader", "Image upload failed", e)
        }
        // Any earlier job is cancelled before the reference is replaced, so only one upload
        // coroutine is tracked at a time.
        uploadJob?.cancel()
        startUploadTime = System.currentTimeMillis()
        uploadJob = CoroutineScope(Dispatchers.IO + handler).launch {
            var retryCount = 10
            // The post-decrement runs the body ten times, passing retryCount from 9 down to 0. A
            // failed attempt is followed by a 200 ms delay, so ten failures take about 2 s of
            // waiting on top of the requests.
            while (retryCount-- > 0) {
                imageId = uploadImage(retryCount)
                if (!getImageId().isNullOrBlank()) break
                delay(200)
            }
            // The final status depends only on whether imageId is set after the loop.
            if (getImageId().isNullOrBlank()) {
                updateNewState(CheckUploadTaskStatus.UPLOAD_FAILED)
            } else {
                updateNewState(CheckUploadTaskStatus.UPLOAD_SUCCESS)
                // The elapsed time is measured from startUploadTime, which is set just before
                // launch, and is logged with the id.
                val duration = getPassedMillisecondTime(startUploadTime)
                CheckMonitorKLog().kLogger
                    .extra("imageId", getImageId().toString())
                    .extra("duration", duration)
                    .log("/monitor/check/onCameraPictureUploaded")
            }
        }
    }
}
