/*
 * Fetches the demo check result in a single request, starting as soon as the object is built, and
 * publishes Loading followed by Success or Error in a LiveData. Before validating the result, it
 * starts a download for every image id through the CheckSession downloader, if such a session
 * exists. There is no polling; retry cancels the job and launches the same request again, and
 * exceptions from the call are posted as Error by the exception handler.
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
import com.cytavel.sessions.api.Sessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 示例批改的请求处理器
 */
class CheckDemoRequestManager : ICheckRequestManager {

    /**
     * Must stay above requestJob, because property initializers run in order and the launched
     * coroutine uses this LiveData.
     */
    private val checkResultData = MutableLiveData<ApiResult<CheckResultData>?>()

    private var requestJob: Job? = startRequest()

    private fun startRequest() =
        CoroutineScope(Dispatchers.Default + CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null) { _, ex, _ ->
            L.d("CheckDemoRequestManager", "fetch check data error: ${ex.message}", ex)
            checkResultData.postValue(ApiResult.Error(ex))
        }).launch {
            checkResultData.postValue(ApiResult.Loading)
            val resp: Response<ResponseBody> = (ApiFactory.createService(CheckApi::class.java) as CheckApi).getCheckResultDemo()
            val text = resp.body()?.string() ?: ""
            val data = text.parseCheckResult()
            // With no session found, the downloads are skipped.
            val checkSession = Sessions.findSession(CheckSession::class.java, null)
            // Each imageIds[index] is paired with imageUrls[index]. A shorter url list throws, and
            // the handler posts that as an Error. Downloads start even when the data later proves
            // invalid.
            data?.imageIds?.forEachIndexed { index, resId ->
                checkSession?.downloader?.startDownloadTask(resId, data.imageUrls[index])
            }

            if (data?.isValid() == true) {
                checkResultData.postValue(ApiResult.Success(data))
            } else {
                // Covers both a null parse and invalid data. The code comes from the response, so
                // a 200 with unusable data still produces an error carrying 200.
                checkResultData.postValue(
                    ApiResult.Error(
                        OdinHttpException(
                            resp.code(),
                            "${resp.body()}"
                        )
                    )
                )
            }
        }

    override val checkResult: LiveData<ApiResult<CheckResultData>?>
        get() = checkResultData

    /**
     * Cancels any unfinished request so that only the new one posts results.
     */
    override fun retry() {
        requestJob?.cancel()
        requestJob = startRequest()
    }

}
