package com.cytavel.android.odin.check.logic

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.SentencePolishResultData
import com.cytavel.android.odin.check.network.CheckApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls until the server marks the result finished, pushing each partial result to the caller
 * along the way.
 */
class SentenceMarkAndPolishDataFetcher(
    val queryId: String,
    val createdTime: Long
) : CheckSubDataFetcher<SentencePolishResultData> {

    private var sentenceFetchJob: Job? = null

    override fun startFetch(onSuccess: (SentencePolishResultData) -> Unit, onFailed: () -> Unit) {
        sentenceFetchJob = CoroutineScope(Dispatchers.IO).launch {
            // Poll once a second until the server reports the result as finished
            while (true) {
                try {
                    val response =
                        CheckApiService.checkApi.getSentencePolishData(queryId, createdTime)
                    if (response.isSuccessful) {
                        val result =
                            parseSentencePolishResult(response.body()?.string().orEmpty())
                        // onSuccess fires for every parsed result, finished or not, so callers get
                        // repeated updates on an IO thread.
                        result?.let { onSuccess(it) }
                        if (result != null && result.finished) {
                            break
                        }
                    }
                } catch (e: Exception) {
                    // Errors are only logged and polling goes on; this class never calls onFailed.
                    L.logError("SentenceMarkAndPolishDataFetcher", "fetch error", e)
                }
                delay(1000L)
            }
        }
    }

    /**
     * The loop stops at its next suspension, such as the delay.
     */
    override fun cancel() {
        sentenceFetchJob?.cancel()
    }
}
