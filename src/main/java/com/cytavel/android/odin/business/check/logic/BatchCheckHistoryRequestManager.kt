/*
 * Polls the check API on an IO coroutine for one batch check's results and exposes them as
 * LiveData of ApiResult. Building the object starts the first poll at once. Each round parses the
 * response, keeps the latest batch data, and posts Success only once the batch reports finished.
 * Any exception ends the loop and reaches the exception handler, which posts Error. retry starts
 * polling again and release cancels it.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.business.check.data.BatchCheckResultData
import com.cytavel.android.odin.business.check.data.BATCH_CHECK_STATUS_FINISH
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatchCheckHistoryRequestManager(
    val batchCheckId: String
) : IBatchCheckRequestManager {
    /**
     * Latest parsed response, replaced on every successful parse even while the batch is
     * unfinished; batchQueryId reads its id from here.
     */
    private var batchData: BatchCheckResultData? = null
    private val checkResultData = MutableLiveData<ApiResult<List<CheckResultData>>?>()
    /**
     * Receives any exception that escapes the polling coroutine and turns it into an Error value;
     * polling then stays stopped until retry is called.
     */
    private val handler: CoroutineExceptionHandler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, false) { _, throwable, _ ->
        L.d("CheckCurrentRequestManager", "fetch check data error: ${throwable.message}", throwable)
        checkResultData.postValue(ApiResult.Error(throwable))
    }

    /**
     * Polling starts during construction, so this must stay declared after handler and
     * checkResultData; properties initialize in declaration order and startRequest uses both.
     */
    private var requestJob: Job? = startRequest()

    // Polls every second until the batch check has finished
    private fun startRequest(): Job {
        return CoroutineScope(Dispatchers.IO + handler).launch {
            // Every start, including each retry, first resets observers to Loading.
            checkResultData.postValue(ApiResult.Loading)
            // Loops until doRequestInternal returns true, which is only when batchCheckStatus is
            // 1; a blank or unparsable body retries one second later, with no limit. A failed
            // request throws out of the loop.
            while (!doRequestInternal(batchCheckId)) {
                delay(1000L)
            }
        }
    }

    private suspend fun doRequestInternal(batchId: String) : Boolean {
        try {
            val response = (ApiFactory.createService(CheckApi::class.java) as CheckApi).getBatchCheckResultWithDeviceInfo(checkId = batchId)
            // A non-successful HTTP status falls through to false, so it is retried like an
            // unfinished batch and is not reported as an error.
            if (response.isSuccessful) {
                val result = (response.body()?.string().orEmpty())
                if (result.isNotBlank()) {
                    val parseResult = parseCheckResult(result)
                    if (parseResult != null) {
                        batchData = parseResult
                        if (parseResult.batchCheckStatus == BATCH_CHECK_STATUS_FINISH) {
                            checkResultData.postValue(ApiResult.Success(parseResult.compositionChecks))
                            return true
                        }
                    }
                }
            }
        } catch (e : Exception) {
            L.d("CheckCurrentRequestManager", "fetch check data error: ${e.message}", e)
            // Rethrown so the coroutine fails and the handler posts Error instead of the loop
            // treating the failure as "not finished yet".
            throw e
        }

        return false
    }

    override val batchQueryId: String get() {
        return batchData?.batchCheckId ?: ""
    }

    override val checkResult: LiveData<ApiResult<List<CheckResultData>>?>
        get() = checkResultData

    override fun release() {
        requestJob?.cancel()
    }

    override fun retry() {
        // The old job is cancelled first so that two loops never post into the same LiveData.
        requestJob?.cancel()
        requestJob = startRequest()
    }
}
