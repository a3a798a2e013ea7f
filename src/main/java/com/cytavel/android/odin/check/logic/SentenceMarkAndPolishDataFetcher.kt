/*
 * Polls the server once a second on the IO dispatcher for the polish result of queryId and
 * createdTime. It passes every parsed result to onSuccess, so partial results can arrive many
 * times, until one reports finished. Error responses and exceptions share one failure counter, and
 * cancel() stops the loop.
 */
package com.cytavel.android.odin.check.logic

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.SentencePolishResultData
import com.cytavel.android.odin.check.network.CheckApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SentenceMarkAndPolishDataFetcher(
    val queryId: String,
    val createdTime: Long
) : CheckSubDataFetcher<SentencePolishResultData> {

    /**
     * Calling startFetch again replaces this job without cancelling the earlier one.
     */
    private var sentenceFetchJob: Job? = null

    override fun startFetch(onSuccess: (SentencePolishResultData) -> Unit, onFailed: () -> Unit) {
        sentenceFetchJob = CoroutineScope(Dispatchers.IO).launch {
            // Poll once a second until the server reports the result as finished
            var failCount = 0
            while (true) {
                try {
                    val response =
                        CheckApiService.checkApi.getSentencePolishData(queryId, createdTime)
                    if (response.isSuccessful) {
                        val result =
                            parseSentencePolishResult(response.body()?.string().orEmpty())
                        // Callbacks run on an IO thread, and a successful response that parses to
                        // null is skipped without counting as a failure.
                        result?.let { onSuccess(it) }
                        if (result != null && result.finished) {
                            break
                        }
                    } else if (++failCount >= MAX_FAIL_COUNT) {
                        onFailed()
                        break
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Errors are logged and polling goes on; after MAX_FAIL_COUNT failed attempts
                    // onFailed is called and polling stops.
                    L.logError("SentenceMarkAndPolishDataFetcher", "fetch error", e)
                    if (++failCount >= MAX_FAIL_COUNT) {
                        onFailed()
                        break
                    }
                }
                delay(1000L)
            }
        }
    }

    override fun cancel() {
        sentenceFetchJob?.cancel()
    }

    companion object {
        private const val MAX_FAIL_COUNT = 20
    }
}
