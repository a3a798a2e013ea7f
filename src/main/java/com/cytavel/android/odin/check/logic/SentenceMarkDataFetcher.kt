/*
 * Polls getSentenceMarkData up to 20 times, one second apart, on the IO dispatcher, and hands the
 * first valid parsed result to onSuccess. HTTP 451 calls onFailed at once, while other error codes
 * and exceptions just move on to the next attempt.
 */
package com.cytavel.android.odin.check.logic

import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.network.CheckApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SentenceMarkDataFetcher(
    val queryId: String,
) : CheckSubDataFetcher<SentenceMarkResultData> {

    private var sentenceFetchJob: Job? = null

    override fun startFetch(onSuccess: (SentenceMarkResultData) -> Unit, onFailed: () -> Unit) {
        sentenceFetchJob = CoroutineScope(Dispatchers.IO).launch {
            repeat(20) {
                try {
                    val response = CheckApiService.checkApi.getSentenceMarkData(queryId)
                    if (response.isSuccessful) {
                        val body = response.body()?.string().orEmpty()
                        val data = parseSentenceResult(body)
                        // Null or invalid data counts as not ready yet and is retried.
                        if (data != null && data.isValid()) {
                            onSuccess(data)
                            return@launch
                        }
                    } else if (response.code() == 451) {
                        onFailed()
                        return@launch
                    }
                } catch (e: Exception) {
                    // do nothing
                }
                delay(1000L)
            }
            // This is reached only when all 20 attempts pass without valid data or a 451.
            onFailed()
        }
    }

    override fun cancel() {
        sentenceFetchJob?.cancel()
    }
}
