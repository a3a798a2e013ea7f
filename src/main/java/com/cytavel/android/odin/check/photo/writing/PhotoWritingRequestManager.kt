/*
 * Uploads one bitmap as a multipart JPEG, along with the writing type and word-count limits, and
 * publishes Loading, Success or Error into a LiveData. The request starts in init and runs in a
 * fresh CoroutineScope on Dispatchers.Default, guarded by the network exception handler.
 * doRequestInternal posts Success itself, and it also posts a parsed 400 error itself. In both
 * cases it returns the HTTP code. startRequest then posts a generic Error for any other returned
 * code. retry cancels the current job and launches a new one, while cancel only stops the job.
 */
package com.cytavel.android.odin.check.photo.writing

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.PhotoWritingErrorInfo
import com.cytavel.android.odin.check.data.PhotoWritingResultData
import com.cytavel.android.odin.check.data.WritingWordCount
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

class PhotoWritingRequestManager(
    private val uploadImage: Bitmap,
    private val wordCount: WritingWordCount,
    private val photoWritingType: Int,
) : IPhotoWritingRequestManager {

    private val resultData = MutableLiveData<ApiResult<PhotoWritingResultData>>()
    /**
     * Only the latest job is kept, because retry replaces it.
     */
    private var requestJob: Job? = null

    /**
     * Throwables that escape the coroutine are logged and turned into an Error result.
     */
    private val handler: CoroutineExceptionHandler = CoreDelegateHelper.getApiFactory().getNetworkExceptionHandler(
        null,
        51000002,
        false
    ) { _, throwable, _ ->
        L.logError("PhotoWritingRequestManager", "fetch writing data error: ${throwable.message}", throwable)
        resultData.postValue(ApiResult.Error(throwable))
    }

    /**
     * resultData and handler are declared above, so they are initialized before startRequest runs
     * here.
     */
    init {
        requestJob = startRequest()
    }

    override val writingResult: LiveData<ApiResult<PhotoWritingResultData>>
        get() = resultData

    override fun retry() {
        // Cancelling first keeps two uploads from posting into the same LiveData.
        requestJob?.cancel()
        requestJob = startRequest()
    }

    override fun cancel() {
        requestJob?.cancel()
    }

    private fun startRequest(): Job {
        // postValue is used throughout because this code runs on a background dispatcher.
        return CoroutineScope(Dispatchers.Default + handler)
            .launch {
                resultData.postValue(ApiResult.Loading)
                val code = doRequestInternal()
                // For example, a 200 or 400 posts nothing further. A 500 or -100 posts the generic
                // Error here.
                if (!handleRequestException(code)) {
                    resultData.postValue(ApiResult.Error(Exception("fetch writing data error")))
                }
            }
    }

    private fun doRequestInternal(): Int {
        try {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // The bitmap is compressed to JPEG at quality 90 in memory before it is wrapped as the
            // "image" form part.
            val byteArray = ByteArrayOutputStream().use { byteArrayOutputStream ->
                uploadImage.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
                return@use byteArrayOutputStream.toByteArray()
            }
            builder.addFormDataPart("image", "image.jpg", byteArray.toRequestBody("image/jpg".toMediaTypeOrNull()))
            val uploadBody = builder.build()
            // execute() blocks, which is why the work runs on Dispatchers.Default.
            val resp = CheckApiService.photoWritingApi.uploadWritingImage(
                uploadBody.parts,
                photoWritingType,
                wordCount.max,
                wordCount.min,
                wordCount.name
            ).execute()
            // A response that is not successful, or a body that fails to parse, leaves data null
            // and falls through to -100.
            val data: PhotoWritingResultData? = if (resp.isSuccessful) {
                val jsonStr = resp.body()?.string() ?: ""
                jsonStr.parseWritingResult()
            } else {
                null
            }
            if (data != null) {
                resultData.postValue(ApiResult.Success(data))
                return resp.code()
            }
        } catch (e: Exception) {
            // Only an OdinHttpException returns its own code, and only a 400 posts a
            // PhotoWritingErrorException. Any other exception is swallowed and ends as -100.
            if (e is OdinHttpException) {
                // 400 时解析服务端返回的业务错误信息
                if (e.httpCode == 400) {
                    val photoWritingErrorInfo = e.body.parseJsonSafe(PhotoWritingErrorInfo::class.java, null) as? PhotoWritingErrorInfo
                    val errorType = photoWritingErrorInfo?.photoWritingStatus
                    resultData.postValue(
                        ApiResult.Error(
                            PhotoWritingErrorException(
                                errorType = errorType,
                                aggregationId = photoWritingErrorInfo?.aggregationId,
                            )
                        )
                    )
                }
                return e.httpCode
            }
        }
        // 请求未成功、结果为空或出现其他异常时返回 -100
        return -100
    }

    /**
     * A true result means a result was already posted, and false tells startRequest to post a
     * generic Error.
     */
    private fun handleRequestException(code: Int): Boolean {
        // 200 已发送成功结果, 400 已发送具体的错误
        return code == 200 || code == 400
    }
}
