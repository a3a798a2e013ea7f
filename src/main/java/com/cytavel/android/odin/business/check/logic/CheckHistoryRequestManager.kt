/*
 * Fetches a stored check result by query id on the IO dispatcher and publishes its progress
 * through a LiveData as Loading, then Success or Error. Construction launches the first request at
 * once. Retry cancels the running job and launches a fresh one, so observers see a new Loading
 * state. Network exceptions go through the shared API factory's handler into an Error value. A
 * response whose parsed result is missing or fails isValid becomes an OdinHttpException carrying
 * the HTTP code. Images referenced by the parsed result are handed to the session's downloader
 * before the outcome is posted.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.network.exception.OdinHttpException
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CheckHistoryRequestManager(private val queryId: String, private val session: CheckSession) :
    ICheckRequestManager {
    private val checkResultData = MutableLiveData<ApiResult<CheckResultData>?>()
    private var requestJob: Job? = null

    init {
        requestJob = startRequest()
    }

    private fun startRequest(): Job {
        val connErrorHandler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, false) { _, e, _ ->
            L.d("CheckHistoryRequestManager", "fetch check data error: ${e.message}", e)
            checkResultData.postValue(ApiResult.Error(e))
        }
        // A fresh scope per request, so the only handle on the work is the returned Job kept in
        // requestJob.
        val job = CoroutineScope(Dispatchers.IO + connErrorHandler).launch {
            checkResultData.postValue(ApiResult.Loading)
            val mainApi = ApiFactory.createService(CheckApi::class.java) as CheckApi
            val response = mainApi.getCheckResultHistory(queryId)
            // A missing body becomes an empty string, which also serves as the fallback error
            // message below.
            val resultString = response.body()?.string() ?: ""
            val checkResult = resultString.parseCheckResult()
            // Start downloading every image referenced by the result, paired with its url by position
            checkResult?.imageIds?.forEachIndexed { index, imageId ->
                session.downloader.startDownloadTask(imageId, checkResult.imageUrls[index])
            }
            if (checkResult?.isValid() == true) {
                checkResultData.postValue(ApiResult.Success(checkResult))
            } else {
                // Prefers the server's error body as the message; when the status succeeded but
                // the payload is invalid, the raw result text is used instead.
                checkResultData.postValue(ApiResult.Error(OdinHttpException(response.code(),
                    response.errorBody()?.string() ?: resultString)))
            }
        }
        return job
    }

    override val checkResult: LiveData<ApiResult<CheckResultData>?>
        get() = checkResultData

    override fun retry() {
        // Cancelling first keeps an older request from posting its result after the new one
        // starts.
        requestJob?.cancel()
        requestJob = startRequest()
    }
}
