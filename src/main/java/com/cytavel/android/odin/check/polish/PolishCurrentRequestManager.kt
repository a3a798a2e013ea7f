/*
 * Fetches the polish result for a fixed list of image ids and exposes it as LiveData of ApiResult.
 * Construction launches a background coroutine at once; it posts Loading, then calls the API up to
 * 20 times, 500 ms apart, for as long as the server answers 424. doRequestInternal posts each
 * attempt's outcome and returns a status code, which handleRequestException turns into stop or
 * retry. retry and cancel replace or drop the one tracked Job.
 */
package com.cytavel.android.odin.check.polish

import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.CheckErrorInfo
import com.cytavel.android.odin.check.data.PolishResultData
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PolishCurrentRequestManager(val imageIds: List<String>) : IPolishRequestManager {
    /**
     * Holds the current state; every write uses postValue because requests run on
     * Dispatchers.Default.
     */
    private val polishResultData = MutableLiveData<ApiResult<PolishResultData>>()
    /**
     * Part of the context each request coroutine runs in; its callback logs the failure and posts
     * it as an Error.
     */
    private val handler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(
        null,
        ERROR_CODE_POLISH_NOT_FOUND,
        false
    ) { _: CoroutineContext, e: Throwable, _: FailedReason ->
        L.logError(TAG, "fetch check data error: ${e.message}", e)
        polishResultData.postValue(ApiResult.Error(e))
    }
    private var requestJob: Job? = null

    init {
        requestJob = startRequest()
    }


    override fun getPolishResult(): MutableLiveData<ApiResult<PolishResultData>> = polishResultData

    /**
     * Empty unless the last set value is a Success, or an Error carrying a CheckErrorException
     * with a query id.
     */
    override val queryId: String
        get() {
            return when (val result = polishResultData.value) {
                is ApiResult.Success -> {
                    result.data.id
                }

                is ApiResult.Error -> {
                    val error = (result.exception as? CheckErrorException)?.queryId
                    error ?: ""
                }

                else -> {
                    ""
                }
            }
        }

    override fun retry() {
        // Ignored while a request is in progress, including the whole 424 retry loop, since no
        // result is posted for a 424 answer.
        if (polishResultData.value is ApiResult.Loading) return
        requestJob?.cancel()
        requestJob = startRequest()
    }

    override fun cancel() {
        requestJob?.cancel()
        requestJob = null
    }

    private fun startRequest() = CoroutineScope(Dispatchers.Default + handler).launch {
        polishResultData.postValue(ApiResult.Loading)

        var maxRequestTimes = 20
        // Post-decrement: the check sees 20 down to 1, so there are at most 20 requests, and
        // breaking on attempt k leaves 20 - k, e.g. 19 after a first-try answer.
        while (maxRequestTimes-- > 0) {
            val code = doRequestInternal()
            if (handleRequestException(code)) {
                break
            }
            // Only a 424 gets here.
            delay(500)
        }

        // Negative only when every attempt was used up without a final answer
        if (maxRequestTimes < 0) {
            polishResultData.postValue(ApiResult.Error(Exception("fetch check data error")))
        }
    }

    /**
     * 同步进行拉取图像诊断请求的逻辑
     *
     * @return 拉取诊断结果 http code.
     */
    private suspend fun doRequestInternal(): Int {
        return try {
            val api = CheckApiService.polishApi
            // All ids go in one request as a comma-separated list, e.g. ["a", "b"] becomes "a,b".
            val ids = imageIds.joinToString(",")
            val response = api.getPolishResult(ids)
            if (response.isSuccessful) {
                val responseText = response.body()?.string() ?: ""
                val data = parsePolishResult(responseText)
                L.info(TAG, "fetch check data success: $data")
                if (data != null && data.isValid()) {
                    polishResultData.postValue(ApiResult.Success(data))
                    // Counted only when valid data was posted.
                    CheckDataStore.compositionPolishCount += 1
                    return response.code()
                }
            }
            // Reached when the response is not successful or its body gives no valid data; the
            // returned -100 ends the loop.
            polishResultData.postValue(ApiResult.Error(Exception("fetch check data error")))
            ODIN_ERROR_CODE_ABSENCE
        } catch (e: Exception) {
            L.logError(TAG, "fetch check data error internal", e)
            if (e is OdinHttpException) {
                if (e.httpCode == ERROR_CODE_BAD_REQUEST) {
                    // A 400 body carries check status and query id; if it cannot be read, the
                    // status is -1 and the query id is null, which queryId reports as empty.
                    val info = e.body.parseJsonSafe(CheckErrorInfo::class.java, null) as CheckErrorInfo?
                    val status = info?.checkStatus ?: -1
                    polishResultData.postValue(ApiResult.Error(CheckErrorException(status, info?.queryId)))
                } else if (e.httpCode != ERROR_CODE_DEPENDENCY) {
                    // 424 为依赖错误的 code. 只有此 code 会继续执行. 其它统一为错误.
                    polishResultData.postValue(ApiResult.Error(e))
                }
                // A 424 returns without posting anything, so Loading stays while the loop retries.
                e.httpCode
            } else {
                polishResultData.postValue(ApiResult.Error(e))
                ODIN_ERROR_CODE_ABSENCE
            }
        }
    }

    /**
     * True stops the loop: 200, 400, -100 and any other code end it; only 424 asks for another
     * attempt.
     */
    private fun handleRequestException(code: Int): Boolean {
        return when (code) {
            200, ERROR_CODE_BAD_REQUEST -> {
                true
            }

            ERROR_CODE_DEPENDENCY -> {
                // 重试机制. 等待后再次请求
                false
            }

            else -> {
                true
            }
        }
    }

    companion object {
        private const val TAG = "CheckCurrentRequestManager"

        private const val ERROR_CODE_BAD_REQUEST = 400
        private const val ERROR_CODE_DEPENDENCY = 424
        private const val ERROR_CODE_POLISH_NOT_FOUND = 51000002
        /**
         * Not an HTTP code; marks a failure with no server status, so the loop stops on it.
         */
        private const val ODIN_ERROR_CODE_ABSENCE = -100
    }

}
