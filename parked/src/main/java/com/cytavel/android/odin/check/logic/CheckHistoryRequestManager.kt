/*
 * Loads one historical check result once, on an IO coroutine, at construction, and posts Loading,
 * then Success or Error, to checkResultData. Before validation, it queues a download on the
 * session's downloader for each image id, paired with the URL at the same index. When the result
 * is valid, it starts a sentence mark fetch keyed by the result's id, and that fetch reports into
 * sentenceMarkResultData. retry cancels the load and starts it again; cancel has no body.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.CheckSession
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.network.exception.OdinHttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CheckHistoryRequestManager(
    private val queryId: String,
    private val session: CheckSession,
) : ICheckRequestManager {

    private val checkResultData = MutableLiveData<ApiResult<CheckResultData>>()

    private val sentenceMarkResultData = MutableLiveData<ApiResult<SentenceMarkResultData>>()

    private var requestJob: Job? = null

    init {
        requestJob = startRequest()
    }

    override fun retry() {
        requestJob?.cancel()
        requestJob = startRequest()
    }

    override fun cancel() {
    }

    private fun startRequest(): Job {
        // A new handler is built for each request. Exceptions thrown in the coroutine, such as a
        // failed getCheckResultHistory call, become an Error here instead of a crash.
        val handler = CoreDelegateHelper.apiFactory
            .getNetworkExceptionHandler(null, false) { _, e, _ ->
                L.d("CheckHistoryRequestManager", "fetch check data error: ${e.message}", e)
                checkResultData.postValue(ApiResult.Error(e))
            }

        val job = CoroutineScope(Dispatchers.IO + handler).launch {
            checkResultData.postValue(ApiResult.Loading)
            val response = CheckApiService.checkApi.getCheckResultHistory(queryId)
            // The body is read even when the response is not successful. A missing body becomes an
            // empty string.
            val responseString = response.body()?.string() ?: ""
            val result = responseString.parseCheckResult()
            val imageIds = result?.imageIds
            if (result != null && imageIds != null) {
                // imageUrls must have at least as many entries as imageIds. If it has fewer, the
                // index throws and the handler posts Error.
                for (index in imageIds.indices) {
                    session.downloader.startDownloadTask(imageIds[index], result.imageUrls[index])
                }
            }
            // A null result or one that fails isValid goes to the Error branch, even though its
            // images may already have been queued above.
            if (result?.isValid() == true) {
                checkResultData.postValue(ApiResult.Success(result))
                // The sentence fetch uses the id from the parsed result, not the queryId passed to
                // the constructor.
                startFetchSentenceMarkData(result.id)
            } else {
                // The error carries the HTTP status code, with the error body or response text as its
                // message.
                checkResultData.postValue(
                    ApiResult.Error(
                        OdinHttpException(
                            code = response.code(),
                            userTipMessage = response.errorBody()?.string() ?: responseString
                        )
                    )
                )
            }
        }
        return job
    }

    override fun getCheckResult(): LiveData<ApiResult<CheckResultData>> {
        return checkResultData
    }

    private var sentenceFetcher: SentenceMarkDataFetcher? = null

    override fun getSentenceResult(): LiveData<ApiResult<SentenceMarkResultData>> {
        return sentenceMarkResultData
    }

    private fun startFetchSentenceMarkData(queryId: String) {
        // Any earlier fetcher is cancelled before a new one starts for this id.
        sentenceFetcher?.cancel()
        sentenceFetcher = SentenceMarkDataFetcher(queryId).apply {
            startFetch(
                onSuccess = {
                    sentenceMarkResultData.postValue(ApiResult.Success(it))
                },
                onTimeout = {
                    sentenceMarkResultData.postValue(ApiResult.Error(Exception("Fetch Sentence Mark time out")))
                },
            )
        }
    }
}
