/*
 * Polls the check API for the composition mark result of one queryId on a background coroutine,
 * retrying once a second until a valid result arrives, a non-retryable response comes back, or the
 * attempt limit runs out. startFetch launches the loop and keeps its Job so cancel can stop it.
 * Unless cancelled, a run ends with onSuccess or onFailed, and both are called on a
 * Dispatchers.Default thread.
 */
package com.cytavel.android.odin.check.logic

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.network.CheckApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CompositionMarkDataFetcher(val queryId: String) : CheckSubDataFetcher<MarkResultData> {
    private var sentenceFetchJob: Job? = null
    /**
     * Attempt limit. With the one-second delay after each miss, a result that never becomes ready
     * gives up after 15 requests, about 15 seconds plus request time.
     */
    private val MAX_RETRY_COUNT = 15

    override fun startFetch(onSuccess: (MarkResultData) -> Unit, onFailed: () -> Unit) {
        sentenceFetchJob = CoroutineScope(Dispatchers.Default).launch {
            var index = 0
            while (index < MAX_RETRY_COUNT) {
                // These are reset on each pass. success also serves as a stop flag, so it is set
                // after onFailed too, ending the loop without a retry.
                var result: MarkResultData? = null
                var success = false
                var error: Exception? = null
                try {
                    L.error("CompositionMarkDataFetcher", "CompositionMarkDataFetcher start $index")
                    val markResponse = CheckApiService.checkApi.getCompositionMarkData(queryId)
                    // Only a successful 200 response is parsed, and a missing body becomes an
                    // empty string before parsing.
                    if (markResponse.isSuccessful && markResponse.code() == 200) {
                        val string = markResponse.body()?.string() ?: ""
                        result = parseMarkResult(string)
                        // A null or invalid parse leaves success false, so the loop retries just
                        // as it does for 424.
                        if (result != null && result.isValid()) {
                            success = true
                            onSuccess.invoke(result)
                            L.error(
                                "CompositionMarkDataFetcher",
                                "CompositionMarkDataFetcher finish $index ${result}"
                            )
                        }
                    } else if (markResponse.code() == 424) {
                        // the mark result is not ready yet, retry
                        success = false
                    } else {
                        onFailed.invoke()
                        success = true
                    }
                } catch (e: Exception) {
                    // Exceptions are logged below and the request is retried, not reported through
                    // onFailed.
                    error = e
                }
                if (success) {
                    break
                }
                if (error != null) {
                    L.logError(
                        "CompositionMarkDataFetcher",
                        "CompositionMarkDataFetcher error $index", error
                    )
                }
                index++
                delay(1000L)
            }
            // This is true only when every attempt missed, because a break leaves index below the
            // limit. For example, success on the third attempt leaves index at 2.
            if (index >= MAX_RETRY_COUNT) {
                onFailed.invoke()
            }
        }
    }

    /**
     * Cancelling the Job stops the loop at its next suspension point, such as the one-second
     * delay.
     */
    override fun cancel() {
        sentenceFetchJob?.cancel()
    }
}
