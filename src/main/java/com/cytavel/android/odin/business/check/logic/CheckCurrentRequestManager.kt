/*
 * Fetches the photo-check result for the submitted image ids and publishes its progress as
 * ApiResult values in a LiveData that checkResult exposes. Building the object launches the
 * request at once, and startRequest polls doRequestInternal up to 20 times, 500 ms apart. Each
 * attempt posts its own Success or Error, then returns a code, and handleRequestException decides
 * from that code whether polling stops. Exceptions that escape an attempt go to handler, which
 * posts an Error. retry cancels the running loop and starts a new one, which also resets the start
 * time used for duration logging.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.business.check.data.CheckErrorInfo
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.business.check.frog.CheckResultFrog
import com.cytavel.android.odin.business.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.business.check.frog.getPassedSecondTime
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.network.exception.OdinHttpException
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.monitor.CheckMonitorKLog
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import com.bramenia.android.vgo.json.JsonMapperByGson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * 拍照批改的请求处理器
 */
class CheckCurrentRequestManager(val submitImageIds: List<String>, private val gradeId: Int) :
    ICheckRequestManager {

    /**
     * Wall-clock millis of the moment a valid result was posted; it stays 0 until then.
     */
    var checkSuccessTime: Long = 0L
        private set

    /**
     * Reset at the start of every loop, so after retry the logged durations count from the new
     * start.
     */
    private var startCheckTime: Long = 0L

    /**
     * Stays null until the loop posts Loading. postValue is called from a background thread, so
     * observers see values later on the main thread, and quick successive posts can collapse into
     * the last one.
     */
    private val checkResultData = MutableLiveData<ApiResult<CheckResultData>?>()
    /**
     * Receives exceptions thrown outside doRequestInternal's try block and turns them into an
     * Error result.
     */
    private val handler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null) { _, ex, _ ->
        L.d("CheckCurrentRequestManager", "fetch check data error: ${ex.message}", ex)
        checkResultData.postValue(ApiResult.Error(ex))

    }
    private val monitor = CheckMonitorKLog()
    private val logger = CheckResultFrog()
    /**
     * Must stay below checkResultData, handler, monitor and logger, because startRequest uses them
     * and the request starts as soon as the object is constructed.
     */
    private var requestJob: Job? = startRequest()
    /**
     * Makes one attempt and returns a code. It returns resp.code() only after valid data was
     * posted, the exception's httpCode for an OdinHttpException, and -100 otherwise, for example
     * for a non-successful response that doesn't throw, or for null or invalid parsed data.
     */
    private suspend fun doRequestInternal(): Int {
        try {
            val resp: Response<ResponseBody> =
                (ApiFactory.createService(CheckApi::class.java) as CheckApi).getCheckResultWithDeviceInfo(gradeId, submitImageIds.joinToString(","))
            if (resp.isSuccessful) {
                // A missing body is parsed as an empty string, and a null result skips the apply
                // block and falls through to -100.
                val data: CheckResultData? = (resp.body()?.string() ?: "").parseCheckResult()
                L.info("CheckCurrentRequestManager", "fetch check data success: $data")
                data?.apply {
                    if (isValid()) {
                        checkResultData.postValue(ApiResult.Success(this))
                        // Incremented once for each valid result.
                        CheckDataStore.compositionCheckCount++
                        logger.timeCorrect(
                            this.id,
                            true.toString(),
                            getPassedSecondTime(startCheckTime),
                            "single"
                        )
                        monitor.kLogger.extra("duration", getPassedMillisecondTime(startCheckTime))
                            .extra("queryId", this.id)
                            .log("/monitor/check/onCheckSuccess")
                        checkSuccessTime = System.currentTimeMillis()
                        // Only HTTP_OK stops the loop, so any other successful code falls to the
                        // else branch and is polled again.
                        return resp.code()
                    }
                }
            }
        } catch (ex: Exception) {
            L.d("CheckCurrentRequestManager", "fetch check data error internal", ex)
            // Other exception types carry no HTTP code and end up returning -100.
            if (ex is OdinHttpException) {
                when (ex.httpCode) {
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        val errorInfo =
                            JsonMapperByGson.parseJsonObject(ex.body, CheckErrorInfo::class.java)
                        // If the 400 body can't be parsed, errorCode becomes -1 and queryId is
                        // null, which the monitor logs as the text "null".
                        val errorCode = errorInfo?.checkStatus ?: -1
                        checkResultData.postValue(
                            ApiResult.Error(
                                CheckErrorException(
                                    errorCode,
                                    errorInfo?.queryId
                                )
                            )
                        )
                        monitor.logCheckFailed(
                            type = errorCode.toString(),
                            duration = getPassedMillisecondTime(startCheckTime),
                            queryId = errorInfo?.queryId.toString()
                        )
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        checkResultData.postValue(ApiResult.Error(ex))
                        monitor.logCheckFailed(
                            type = "-1",
                            duration = getPassedMillisecondTime(startCheckTime),
                            queryId = ""
                        )
                    }
                }
                // Codes other than 400 and 500, such as 424, post nothing here, so the loop keeps
                // polling.
                return ex.httpCode
            }
        }
        return -100
    }

    private fun startRequest(): Job {
        return CoroutineScope(Dispatchers.Default + handler).launch {
            startCheckTime = System.currentTimeMillis()
            monitor.kLogger.log("/monitor/check/onCheckStart")
            checkResultData.postValue(ApiResult.Loading)
            // Starting at 20 with a post-decrement check, this gives exactly 20 attempts. Each
            // unhandled attempt, the last one included, is followed by a 500 ms delay, about 10 s
            // of waiting in total.
            var i = 20
            var handled = false
            while (i-- > 0) {
                val code = doRequestInternal()
                // A true result means doRequestInternal has already posted the final Success or
                // Error.
                if (handleRequestException(code)) {
                    handled = true
                    break
                }
                //增加两次重试的间隔时间。
                delay(500)
            }
            // Reached only after all 20 attempts returned codes that keep polling.
            if (!handled) {
                checkResultData.postValue(ApiResult.Error(Exception("fetch check data error")))
            }
        }
    }

    override val checkResult: LiveData<ApiResult<CheckResultData>?>
        get() = checkResultData

    /**
     * Cancelling first keeps two loops from posting to the same LiveData. Cancellation is
     * cooperative, so the old loop stops at its next suspension point.
     */
    override fun retry() {
        requestJob?.cancel()
        requestJob = startRequest()
    }

    /**
     * Returns true only for 200, 400 and 500. Anything else, including 424 and -100, means try
     * again.
     */
    private fun handleRequestException(code: Int): Boolean {
        return when (code) {
            HttpURLConnection.HTTP_OK -> {
                true
            }
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                //直接返回400错误。码
                true
            }
            424 -> {
                //超过接口请求频率限制 424
                //一直请求
                false
            }
            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                //500 异常
                true
            }
            else -> {
                false
            }
        }
    }

}
