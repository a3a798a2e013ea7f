/*
 * Polls the grading endpoint for the submitted image ids until a terminal answer arrives, and
 * exposes the outcome through the checkResult LiveData. The constructor starts the first polling
 * coroutine immediately; retry cancels it and starts another. Each attempt in doRequestInternal
 * posts Success or Error itself and returns an HTTP-style code, which handleRequestException maps
 * to stop or keep polling. After 20 attempts without a terminal code, a generic error is posted.
 * Monitor and logger calls record start, result, failure and, through onRadarFinish, a single
 * success event.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.CheckErrorInfo
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.CheckResultFrog
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.frog.getPassedSecondTime
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pause after every non-terminal attempt; with 20 attempts this adds up to 10 seconds of waiting
 * on top of request time.
 */
private const val CHECK_RETRY_DELAY_MS = 500L
class CheckCurrentRequestManager(
    val submitImageIds: List<String>,
    private val gradeId: Int,
) : ICheckRequestManager {

    private var createdTime = 0L

    private var checkSuccessTime = 0L
    /**
     * Stays 0 until a valid result has been received.
     */
    fun getCheckSuccessTime() = checkSuccessTime

    private val checkResultData = MutableLiveData<ApiResult<CheckResultData>>()
    private val sentenceMarkResultData =
        MutableLiveData<ApiResult<SentenceMarkResultData>>()
    private val markResultData = MutableLiveData<ApiResult<MarkResultData>>()

    /**
     * Catches exceptions that escape the polling coroutine, logs them and reports them as an Error
     * on checkResult.
     */
    private val handler: CoroutineExceptionHandler = CoreDelegateHelper.getApiFactory().getNetworkExceptionHandler(
        null,
        51000002,
        false
    ) { _, e, _ ->
        L.logError(TAG, "fetch check data error: ${e.message}", e)
        checkResultData.postValue(ApiResult.Error(e))
    }

    private val monitor = CheckMonitorKLog()
    private val logger = CheckResultFrog()
    private var startCheckTime = 0L

    /**
     * Polling begins during construction, so every property startRequest relies on (handler,
     * monitor, logger, the LiveData fields) must be declared above this line to be initialised in
     * time.
     */
    private var requestJob: Job? = startRequest()

    private var hasLogSuccess = false

    /**
     * The previous job is cancelled before a new one starts; the new run resets startCheckTime and
     * posts Loading again.
     */
    override fun retry() {
        requestJob?.cancel()
        requestJob = startRequest()
    }

    override fun cancel() {
    }

    override val checkResult: LiveData<ApiResult<CheckResultData>> get() = checkResultData

    override val markResult: LiveData<ApiResult<MarkResultData>> get() = markResultData

    override val sentenceResult: LiveData<ApiResult<SentenceMarkResultData>> get() {
        return sentenceMarkResultData
    }

    private fun startRequest(): Job {
        // The scope is not tied to any lifecycle; only cancelling requestJob stops it.
        return CoroutineScope(Dispatchers.Default + handler).launch {
            startCheckTime = System.currentTimeMillis()
            monitor.monitorOnCheckStart()
            checkResultData.postValue(ApiResult.Loading)
            //最多请求20次，未得到最终结果时间隔后重试
            var retryCount = 20
            var finished = false
            // Example: a 424 on every attempt runs the loop 20 times with a 500 ms delay after
            // each, then falls through to the generic error.
            while (retryCount > 0) {
                retryCount--
                val responseCode = doRequestInternal()
                if (handleRequestException(responseCode)) {
                    finished = true
                    break
                }

                delay(CHECK_RETRY_DELAY_MS)
            }
            if (!finished) {
                checkResultData.postValue(
                    ApiResult.Error(
                        Exception(
                            "fetch check data error"
                        )
                    )
                )
            }
        }
    }

    //请求一次批改结果，返回http状态码，未取得结果时返回-100
    private suspend fun doRequestInternal(): Int {
        try {
            // Image ids are sent as one comma-separated string, e.g. ["a","b"] becomes "a,b".
            val response = CheckApiService.checkApi.getCheckResult(
                gradeId,
                submitImageIds.joinToString(",")
            )
            // A successful HTTP response whose body is empty, unparseable or fails isValid returns
            // -100, so the loop retries instead of stopping.
            if (response.isSuccessful) {
                val jsonStr = response.body()?.string() ?: ""
                val resultData = parseCheckResult(jsonStr)
                L.info(TAG, "fetch check data success: $resultData")
                if (resultData?.isValid() == true) {
                    this@CheckCurrentRequestManager.createdTime = resultData.createdTime
                    checkResultData.postValue(
                        ApiResult.Success(
                            resultData
                        )
                    )
                    CheckDataStore.compositionCheckCount++
                    logger.timeCorrect(
                        resultData.id,
                        "true",
                        getPassedSecondTime(startCheckTime),
                        "single"
                    )
                    monitor.monitorOnCheckFinishWithResult(resultData.id)
                    checkSuccessTime = System.currentTimeMillis()
                    // The real status code is returned, so 200 ends polling; any other 2xx code
                    // lands in the else branch and keeps polling even though Success was already
                    // posted.
                    return response.code()
                }
            }
            return -100
        } catch (e: Exception) {
            L.logError(TAG, "fetch check data error internal", e)
            // Only OdinHttpException codes reach the loop as-is; any other exception maps to -100
            // and is retried.
            if (e is OdinHttpException) {
                if (e.httpCode == 400) {
                    // A 400 is terminal. The error body is parsed into CheckErrorInfo, and
                    // checkStatus (or -1 when absent) is posted inside CheckErrorException
                    // together with the queryId.
                    val jsonBody = e.body

                    //400
                    val errorInfo = jsonBody.parseJsonSafe(CheckErrorInfo::class.java, null) as CheckErrorInfo?
                    val apiError = errorInfo?.checkStatus ?: -1
                    checkResultData.postValue(
                        ApiResult.Error(
                            CheckErrorException(
                                apiError,
                                errorInfo?.queryId
                            )
                        )
                    )
                    monitor.monitorOnCheckFailed(
                        "$apiError",
                        getPassedMillisecondTime(startCheckTime),
                        "${errorInfo?.queryId}"
                    )
                } else if (e.httpCode == 500) {
                    // A 500 is terminal and posts the exception itself. The monitor gets "-1" and
                    // an empty query id.
                    checkResultData.postValue(
                        ApiResult.Error(
                            e
                        )
                    )
                    monitor.monitorOnCheckFailed(
                        "-1",
                        getPassedMillisecondTime(startCheckTime),
                        ""
                    )
                }
                // Codes other than 400 and 500, such as 424, post nothing here; the loop decides
                // from the returned code whether to retry.
                return e.httpCode
            }

            return -100
        }
    }

    private fun handleRequestException(responseCode: Int): Boolean {
        // true ends polling; false waits CHECK_RETRY_DELAY_MS and tries again. -100 and any
        // unlisted code retry.
        return when (responseCode) {
            200 -> true //触发批改成功
            400 -> true
            424 -> false //触发重试
            500 -> true
            else -> false
        }
    }

    /**
     * hasLogSuccess limits the success report to one per manager instance, even across retry
     * calls. If checkResult does not currently hold Success, the id is sent as the text "null".
     */
    fun onRadarFinish() {
        if (!hasLogSuccess) {
            hasLogSuccess = true

            val passedMillisecondTime = getPassedMillisecondTime(startCheckTime)
            monitor.monitorOnCheckSuccess(
                passedMillisecondTime,
                (checkResultData.value as? ApiResult.Success<CheckResultData>)?.data?.id.toString()
            )
        }
    }
}

private const val TAG = "CheckCurrentRequestManager"
