/*
 * Fetches a demo check result as soon as an instance is built and publishes its progress through
 * LiveData. A coroutine on the IO dispatcher posts Loading, calls the demo API and parses the
 * body. It then queues each image in the current OdinCheckSession downloader, and posts Success or
 * Error to checkResult. A valid result also starts a SentenceMarkDataFetcher whose two callbacks
 * post to sentenceResult. Exceptions thrown inside the coroutine reach onRequestError through the
 * API factory's handler and end as an Error value.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import com.cytavel.sessions.api.Sessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CheckDemoRequestManager : ICheckRequestManager {

    private val checkResultData = MutableLiveData<ApiResult<CheckResultData>>()
    private val sentenceMarkResultData = MutableLiveData<ApiResult<SentenceMarkResultData>>()
    private var requestJob: Job? = null
    private var sentenceFetcher: SentenceMarkDataFetcher? = null

    /**
     * Cancels any earlier fetcher so results only come from the fetcher for the newest query id.
     */
    private fun startFetchSentenceMarkData(queryId: String) {
        sentenceFetcher?.cancel()
        sentenceFetcher = SentenceMarkDataFetcher(queryId).also {
            it.startFetch(::onSentenceMarkFetched, ::onSentenceFetchTimeout)
        }
    }

    /**
     * postValue lets the fetcher call this from a background thread.
     */
    internal fun onSentenceMarkFetched(data: SentenceMarkResultData) {
        sentenceMarkResultData.postValue(ApiResult.Success(data))
    }

    internal fun onSentenceFetchTimeout() {
        sentenceMarkResultData.postValue(ApiResult.Error(Exception("Fetch Sentence Mark time out")))
    }

    /**
     * Without the handler, an exception from the API call would leave checkResult stuck at
     * Loading; the handler routes it to onRequestError instead.
     */
    private fun startRequest() =
        CoroutineScope(Dispatchers.IO + CoreDelegateHelper.getApiFactory()
            .getNetworkExceptionHandler(null, 51000002, false, ::onRequestError)).launch {
                checkResultData.postValue(ApiResult.Loading)
                val response = CheckApiService.checkApi.getCheckResultDemo()
                // A missing body becomes an empty string before parsing; parseCheckResult may then
                // return null, which takes the Error branch below.
                val body = response.body()?.string().orEmpty()
                val checkData = parseCheckResult(body)

                val session = Sessions.findSession(OdinCheckSession::class.java, null)
                // Downloads are queued before the validity check, so images can be requested even
                // when an Error is posted. imageUrls is read at the same index as imageIds, and no
                // download starts when no session is found.
                checkData?.imageIds?.forEachIndexed { index, imageId ->
                    session?.downloader?.startDownloadTask(
                        imageId,
                        checkData.imageUrls[index]
                    )
                }

                if (checkData?.isValid() == true) {
                    checkResultData.postValue(ApiResult.Success(checkData))
                    // Sentence marks are fetched only after a valid check result has been posted.
                    startFetchSentenceMarkData(checkData.id)
                } else {
                    checkResultData.postValue(
                        ApiResult.Error(OdinHttpException(response.code(), response.body().toString()))
                    )
                }
            }

    private fun onRequestError(coroutineContext: CoroutineContext, e: Throwable, reason: FailedReason) {
        L.logError("CheckDemoRequestManager", "fetch check data error: ${e.message}", e)
        checkResultData.postValue(ApiResult.Error(e))
    }

    override val markResult: LiveData<ApiResult<MarkResultData>> get() {
        return MutableLiveData()
    }

    override val checkResult: LiveData<ApiResult<CheckResultData>> get() {
        return checkResultData
    }

    override val sentenceResult: LiveData<ApiResult<SentenceMarkResultData>> get() {
        return sentenceMarkResultData
    }

    /**
     * Cancelling first keeps an older request from posting after the new one starts.
     */
    override fun retry() {
        requestJob?.cancel()
        requestJob = startRequest()
    }

    override fun cancel() {}

    /**
     * Building the manager starts the request at once, so observers may see Loading right away.
     */
    init {
        requestJob = startRequest()
    }
}
