/*
 * Uploads a bitmap as a JPEG form part, takes the returned query id, and polls the score endpoint
 * until it gives a final code, publishing Loading, Success or Error to one LiveData. Work starts
 * as soon as the object is built, because requestJob is initialized by startRequest. Retry
 * launches a new job that writes to the same LiveData, so observers stay attached. The helpers
 * post results themselves and return values that tell startRequest whether to poll and when to
 * stop.
 */
package com.cytavel.android.odin.check.engcheck

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.CheckErrorInfo
import com.cytavel.android.odin.check.data.EnglishCheckCameraResultData
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class EnglishCheckCameraRequestManager(val uploadImage: Bitmap) : IPhotoWritingRequestManager {
    private val resultData = MutableLiveData<ApiResult<EnglishCheckCameraResultData>>()
    /**
     * Logs and posts an Error for any exception that escapes the launched coroutine.
     */
    private val handler = CoreDelegateHelper.getApiFactory().getNetworkExceptionHandler(
        null,
        51000002,
        false
    ) { _, error, _ ->
        L.logError("PhotoWritingRequestManager", "fetch writing data error: ${error.message}", error)
        resultData.postValue(ApiResult.Error(error))
    }
    /**
     * This must stay below resultData and handler, because startRequest runs during construction
     * and reads both, and they would still be null if declared later.
     */
    private var requestJob: Job? = startRequest()

    /**
     * Each call makes a fresh scope on Dispatchers.Default, where the blocking execute() calls
     * run.
     */
    private fun startRequest() = CoroutineScope(Dispatchers.Default + handler).launch {
        resultData.postValue(ApiResult.Loading)
        val data = doUploadImage()
        if (data == null) {
            resultData.postValue(ApiResult.Error(Exception("fetch writing data error")))
        } else {
            // An empty id, from the 400 path or an empty response body, skips polling and posts
            // nothing further here.
            if (data.queryId.isNotEmpty()) {
                // Poll the score up to 20 times, 500 ms apart
                var times = 20
                while (times > 0) {
                    val code = getEnglishCheckScore(data)
                    if (handleEnglishCheckScoreException(code)) break
                    times--
                    delay(500)
                }
                // Reached with times at 0 only when all 20 attempts gave -100 or 424; a break on
                // the third attempt leaves times at 18 and posts no Error.
                if (times <= 0) {
                    resultData.postValue(ApiResult.Error(Exception("fetch check data error")))
                }
            }
        }
    }

    override fun cancel() {
        requestJob?.cancel()
    }

    override fun retry() {
        requestJob?.cancel()
        requestJob = startRequest()
    }

    override fun getWritingResult(): LiveData<ApiResult<EnglishCheckCameraResultData>> = resultData

    private fun getEnglishCheckScore(
        data: EnglishCheckCameraResultData,
    ): Int {
        try {
            val codeScoreCall = CheckApiService.checkApi.getEnglishCheckScore(data.queryId)
            val codeScoreResult = codeScoreCall.execute()
            if (codeScoreResult.isSuccessful) {
                // Success carries the upload result with its query id, not the score response.
                resultData.postValue(ApiResult.Success(data))
                return codeScoreResult.code()
            }
        } catch (e: Exception) {
            if (e is OdinHttpException) {
                val httpCode = e.httpCode
                // For example, 404 posts Success, 424 posts nothing so polling continues, and 500
                // posts Error; each of these codes is returned.
                if (httpCode in 400..499 && e.httpCode != 424) {
                    resultData.postValue(ApiResult.Success(data))
                } else if (httpCode !in 400..499) {
                    resultData.postValue(ApiResult.Error(e))
                }
                return e.httpCode
            }
        }
        // Reached by a non-successful response without an exception, or by any other exception;
        // nothing is posted and polling tries again.
        return -100
    }

    // Polling stops on any code except -100 (request failed) and 424 (score not ready yet)
    private fun handleEnglishCheckScoreException(code: Int): Boolean {
        if (code != -100 && code != 424) {
            return true
        }
        return false
    }

    private fun doUploadImage(): EnglishCheckCameraResultData? {
        try {
            val requestBodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            val stream = ByteArrayOutputStream()
            uploadImage.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val fileArray: ByteArray = stream.toByteArray()
            requestBodyBuilder.addFormDataPart(
                "images",
                "image.jpg",
                fileArray.toRequestBody("image/jpg".toMediaTypeOrNull())
            )
            val call = CheckApiService.checkApi.uploadEnglishCheckImage(requestBodyBuilder.build().parts)
            val response = call.execute()
            if (response.isSuccessful) {
                // A null body yields an empty id, which startRequest treats as nothing to poll.
                val queryId: String = response.body()?.string() ?: ""
                return EnglishCheckCameraResultData(queryId)
            }
        } catch (e: Exception) {
            if (e is OdinHttpException) {
                if (e.httpCode == 400) {
                    // A 400 body is parsed for status and query id, with checkStatus falling back
                    // to -1. The Error is posted here and empty-id data is returned, so
                    // startRequest neither posts a second error nor polls.
                    val errorBody = e.body.parseJsonSafe(CheckErrorInfo::class.java) as? CheckErrorInfo
                    val checkStatus = errorBody?.checkStatus ?: -1
                    val queryId = errorBody?.queryId
                    resultData.postValue(ApiResult.Error(CheckErrorException(checkStatus, queryId)))
                    return EnglishCheckCameraResultData("")
                }
            }
        }
        return null
    }
}
