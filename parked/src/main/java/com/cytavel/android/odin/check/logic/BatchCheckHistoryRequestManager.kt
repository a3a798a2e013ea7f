/*
 * Polls the batch check result endpoint once per second on an IO coroutine, starting at
 * construction, until the batch reports status 1. It posts Loading, then either a Success holding
 * the composition checks or an Error, to checkResultData. Each parsed round is stored in
 * batchData, and getBatchQueryId and startFetchComposition read it, so sentence mark fetches for a
 * composition can only start after at least one response has parsed. Sentence results build up in
 * a map keyed by composition index. A new sentence fetch cancels the one before it, so only one
 * fetcher runs at a time.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.BatchCheckResultData
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BatchCheckHistoryRequestManager(
    val batchCheckId: String,
) : IBatchCheckRequestManager {

    private val checkResultData = MutableLiveData<ApiResult<List<CheckResultData>>>()

    /**
     * This is overwritten on every parsed round, including rounds whose status is not 1, so it can
     * hold interim data while polling continues.
     */
    private var batchData: BatchCheckResultData? = null
    private var requestJob: Job? = null

    /**
     * Any exception that escapes the polling coroutine comes here, including the one
     * doRequestInternal rethrows, and is published as an Error.
     */
    private val handler = CoreDelegateHelper.apiFactory
        .getNetworkExceptionHandler(null, false) { _, e, _ ->
            L.d("CheckCurrentRequestManager", "fetch check data error: ${e.message}", e)
            checkResultData.postValue(ApiResult.Error(e))
        }

    init {
        requestJob = startRequest()
    }

    override fun retry() {
        requestJob?.cancel()
        requestJob = startRequest()
    }

    /**
     * Setting sentenceFetcher to null means a later startFetchComposition starts a fresh fetcher
     * instead of cancelling the released one.
     */
    override fun release() {
        requestJob?.cancel()
        sentenceFetcher?.cancel()
        sentenceFetcher = null
    }

    /**
     * true: finish
     * false: fetch next round
     */
    private suspend fun doRequestInternal(batchId: String): Boolean {
        // A blank or unparsable body returns false, so the caller just polls again. An HTTP error
        // or other exception is rethrown: it ends the loop and handler posts Error. Only
        // batchCheckStatus 1 ends the loop with Success.
        try {
            val response = CheckApiService.checkApi.getBatchCheckResult(batchId)
            if (response.isSuccessful) {
                val responseString = response.body()?.string() ?: ""
                val result = if (responseString.isBlank()) {
                    null
                } else {
                    responseString.parseCheckResult()
                }
                if (result != null) {
                    batchData = result
                    if (result.batchCheckStatus == 1) {
                        checkResultData.postValue(ApiResult.Success(result.compositionChecks))
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            L.d("CheckCurrentRequestManager", "fetch check data error: ${e.message}", e)
            throw e
        }
        return false
    }

    private fun startRequest(): Job {
        val startJob = suspend {
            checkResultData.postValue(ApiResult.Loading)
            // Polls once per second until the batch reports status 1, a request fails or the job
            // is cancelled.
            // Loading is posted once, not once per round.
            while (true) {
                if (doRequestInternal(batchCheckId)) {
                    break
                }
                delay(1000)
            }
        }
        // The scope is created inline and never stored, so the returned Job is the only handle
        // that can stop polling. That is why retry and release cancel requestJob.
        val job = CoroutineScope(Dispatchers.IO + handler).launch {
            startJob.invoke()
        }
        return job
    }

    override fun getBatchQueryId(): String {
        // This returns an empty string until the first response parses.
        return batchData?.batchCheckId ?: ""
    }

    override fun getCheckResult(): LiveData<ApiResult<List<CheckResultData>>> {
        return checkResultData
    }

    /**
     * Only the most recent fetcher is kept; starting another cancels this one first.
     */
    private var sentenceFetcher: SentenceMarkDataFetcher? = null

    private val sentenceResultData = MutableLiveData<Map<Int, ApiResult<SentenceMarkResultData>>>()

    override fun getSentenceResult(): LiveData<Map<Int, ApiResult<SentenceMarkResultData>>> {
        return sentenceResultData
    }

    /**
     * Each callback copies the current map and sets only its own index, so entries for other
     * compositions are kept. For example, {0: Success} becomes {0: Success, 1: Error} after index
     * 1 times out.
     */
    private fun startFetchSentenceMarkData(index: Int, queryId: String) {
        sentenceFetcher?.cancel()
        sentenceFetcher = SentenceMarkDataFetcher(queryId).apply {
            startFetch(
                onSuccess = {
                    val map = (sentenceResultData.value ?: mapOf()).toMutableMap()
                    map[index] = ApiResult.Success(it)
                    sentenceResultData.postValue(map)
                },
                onTimeout = {
                    val map = (sentenceResultData.value ?: mapOf()).toMutableMap()
                    map[index] = ApiResult.Error(Exception("Fetch Sentence Mark time out"))
                    sentenceResultData.postValue(map)
                }
            )
        }
    }

    /**
     * Example: with two composition checks, index 2 gives getOrNull null and the call returns. A
     * check whose status is not 0 is skipped. An index that already holds Success is not fetched
     * again, but an Error or a missing entry is.
     */
    override fun startFetchComposition(index: Int) {
        val data = batchData ?: return
        val queryId = data.compositionChecks.getOrNull(index)?.id ?: return
        if (data.compositionChecks.getOrNull(index)?.status != 0) {
            return
        }
        val api = sentenceResultData.value?.get(index)
        if (api is ApiResult.Success) {
            return
        }
        startFetchSentenceMarkData(index, queryId)
    }
}
