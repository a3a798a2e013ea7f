/*
 * Runs one batch check and exposes its results as LiveData. Construction launches an IO coroutine
 * that submits the image list once to obtain a batch id, then polls every second until the status
 * is finish, posting Loading and then Success into checkResult; the 40-second timeout dialog is
 * offered at most once. Per-composition mark and sentence data are fetched on demand by
 * startFetchComposition into maps keyed by composition index, with at most one fetcher of each
 * kind alive. retry restarts polling and reuses the stored batch id, so nothing is resubmitted;
 * release cancels the job and both fetchers.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity
import com.cytavel.android.odin.check.data.BATCH_CHECK_STATUS_FINISH
import com.cytavel.android.odin.check.data.BatchCheckRequest
import com.cytavel.android.odin.check.data.BatchCheckResultData
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.data.SentencePolishResultData
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.CheckLoadingFrog
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 请求当前Request对应的批改结果
 *
 * 该类负责管理当前`BatchCheckRequest`的批改结果请求，包括批改结果、批注结果和精批结果
 * 管理不同索引的批注结果和精批结果
 *
 */
class BatchCheckCurrentRequestManager(
    val imageList: List<List<String>>,
    val grade: Int,
    val styleId: Int
) : IBatchCheckRequestManager {

    /**
     * Replaced on every parsable poll response, finished or not, so batchQueryId,
     * startFetchComposition and createdTime can read data from an unfinished batch.
     */
    private var batchData: BatchCheckResultData? = null
    /**
     * Makes onRadarFinish log success at most once per manager.
     */
    private var hasLogSuccess: Boolean = false
    /**
     * Never reset, not even by retry, so the timeout dialog appears at most once per manager.
     */
    private var hasShowTimeoutDialog: Boolean = false
    private var markFetcher: CompositionMarkDataFetcher? = null
    private var sentenceFetcher: SentenceMarkAndPolishDataFetcher? = null

    private val checkResultData = MutableLiveData<ApiResult<List<CheckResultData>>>()
    /**
     * Receives exceptions that escape the launch block, such as a failed submission or the !! on a
     * null submit response, and turns them into an Error result; polling errors are caught earlier
     * and never reach it.
     */
    private val handler: CoroutineExceptionHandler =
        CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, 51000002, false) { _, e, _ ->
            L.logError("CheckCurrentRequestManager", "fetch check data error: " + e.message, e)
            checkResultData.postValue(ApiResult.Error(e))
        }
    /**
     * Blank means not yet submitted; once set it survives retry.
     */
    private var batchCheckId: String = ""
    /**
     * Reset at every startRequest, and both the 40-second timeout check and the monitor durations
     * measure from it.
     */
    private var startLoadTime: Long = System.currentTimeMillis()
    private val monitor = CheckMonitorKLog()
    /**
     * Property initializers run in declaration order, so this stays after handler, batchCheckId,
     * startLoadTime and monitor, which the launched coroutine reads; polling starts as soon as the
     * object is constructed.
     */
    private var requestJob: Job? = startRequest()

    // <----------------------以下为子作文的批注和精批加载------------------------->

    private val sentenceResultData = MutableLiveData<Map<Int, ApiResult<SentenceMarkResultData>>>()
    private val markResultData = MutableLiveData<Map<Int, ApiResult<MarkResultData>>>()

    private fun startRequest(): Job {
        // A fresh scope per call, tied to no lifecycle; the returned Job is the only way to stop
        // it.
        return CoroutineScope(Dispatchers.IO + handler).launch {
            checkResultData.postValue(ApiResult.Loading)
            startLoadTime = System.currentTimeMillis()
            monitor.monitorOnBatchCheckStart()

            // After a retry the id is already known, so the batch is not submitted again.
            if (batchCheckId.isBlank()) {
                val request = BatchCheckRequest(
                    styleId,
                    grade,
                    imageList
                )
                val batchCheckData = CheckApiService.checkApi.postBatchCheckResult(request)
                batchCheckId = batchCheckData!!.batchCheckId
            }

            // The first poll runs immediately; later polls are spaced by FETCH_INTERVAL (1000 ms).
            val state = doRequestInternal(batchCheckId)
            if (state) {
                return@launch
            }
            delay(FETCH_INTERVAL)

            // 轮询直到批改完成，超过一定时间后提示用户
            while (true) {
                // Example: with startLoadTime at 0, the poll at about 41000 ms shows the dialog,
                // and later polls skip it because of the flag.
                if (System.currentTimeMillis() - startLoadTime > 40000L && !hasShowTimeoutDialog) {
                    hasShowTimeoutDialog = true
                    showTimeoutDialog()
                }
                val state = doRequestInternal(batchCheckId)
                if (state) {
                    return@launch
                }
                delay(FETCH_INTERVAL)
            }
        }
    }

    /**
     * Returns true only once batchCheckStatus == BATCH_CHECK_STATUS_FINISH and Success has been posted. A failed response,
     * blank body, unparsable JSON or thrown exception returns false, so polling just continues and
     * handler never sees these errors.
     */
    private suspend fun doRequestInternal(batchCheckId: String): Boolean {
        try {
            val response = CheckApiService.checkApi.getBatchCheckResult(batchCheckId)
            if (response.isSuccessful) {
                // A null body becomes an empty string and is treated like a blank one.
                val data = response.body()?.string() ?: ""
                if (data.isBlank()) {
                    return false
                }
                val checkResultData = parseBatchCheckResult(data)

                if (checkResultData != null) {
                    batchData = checkResultData
                    if (checkResultData.batchCheckStatus == BATCH_CHECK_STATUS_FINISH) {
                        // 批改完成
                        CheckDataStore.compositionCheckCount += checkResultData.compositionChecks.count { it.status == 0 }

                        this.checkResultData.postValue(ApiResult.Success(checkResultData.compositionChecks))
                        val passReqTime = getPassedMillisecondTime(startLoadTime)
                        // The status of the first composition goes to the monitor as text, and
                        // becomes "null" when the list is empty.
                        val errFeedBack = checkResultData.compositionChecks.firstOrNull()?.status
                        monitor.monitorOnBatchCheckFinishWithResult(passReqTime, checkResultData.batchCheckId, errFeedBack.toString())

                        return true
                    }
                }
            }
            return false
        } catch (e: Exception) {
            L.logError("CheckCurrentRequestManager", "fetch check data error: " + e.message, e)
        }
        return false
    }

    override val batchQueryId: String get() {
        // Empty until the first parsable poll response arrives.
        return batchData?.batchCheckId ?: ""
    }

    private fun showTimeoutDialog() {
        // The flag is already set by the caller, so if the user is on another screen at that
        // moment the dialog is skipped for good.
        val currentActivity = CoreDelegateHelper.activityManager.getCurrentActivity()
        if (currentActivity is BatchCheckResultActivity) {
            // The caller runs on an IO coroutine, so the dialog is built and shown on the UI
            // thread.
            CoreDelegateHelper.runOnUiThread {
                val delegate = AlertDialogDelegate.Builder()
                    .description("作文正在批改中，预计1-2分钟完成。批改结果可前往“我的-历史记录”中查看")
                    .cancelString("继续等待")
                    .confirmString("返回首页")
                    .onCancel { onTimeoutDialogCancel() }
                    .onConfirmation {
                        onReturnHomeConfirmed(currentActivity)
                    }
                    .build()
                CoreDelegateHelper.uiUtils.showDialog(currentActivity, delegate)

                CheckLoadingFrog().eventReturnOvertime()
            }
        }
    }

    fun onRadarFinish() {
        if (!hasLogSuccess) {
            hasLogSuccess = true
            // The duration runs from the latest startRequest, not from construction.
            val passReqTime = getPassedMillisecondTime(startLoadTime)
            monitor.monitorOnBatchCheckSuccess(passReqTime, batchCheckId)
        }
    }

    override fun release() {
        // Only stops work; the LiveData keep their last values.
        requestJob?.cancel()
        sentenceFetcher?.cancel()
        markFetcher?.cancel()
    }

    override fun retry() {
        // The old job is cancelled first so two polling loops never run at once.
        requestJob?.cancel()
        requestJob = startRequest()
    }

    override fun startFetchComposition(index: Int) {

        // Does nothing when no result has been parsed yet or the index is out of range.
        batchData?.compositionChecks?.getOrNull(index)?.let { composition ->
            if (composition.status != 0) {
                return
            }
            val data = sentenceResultData.value?.get(index)
            // Sentence data is fetched again until it is a Success marked finished; mark data only
            // until it is any Success.
            if (data !is ApiResult.Success || !data.data.finished) {
                startFetchSentenceMarkData(index, composition.id)
            }
            if (markResultData.value?.get(index) !is ApiResult.Success<*>) {
                startFetchMarkData(index, composition.id)
            }

        }
    }

    override val checkResult: LiveData<ApiResult<List<CheckResultData>>> get() = checkResultData

    override val markResult: LiveData<Map<Int, ApiResult<MarkResultData>>> get() = markResultData
    override val sentenceResult: LiveData<Map<Int, ApiResult<SentenceMarkResultData>>> get() = sentenceResultData

    private fun startFetchMarkData(index: Int, queryId: String) {
        // Fetching for a new index cancels the fetch for the previous one, whose map entry keeps
        // whatever value it last had.
        markFetcher?.cancel()
        CompositionMarkDataFetcher(queryId).also { markFetcher = it }.startFetch(
            { onMarkFetched(this, index, it) },
            { noOpMarkCallback() }
        )
    }

    private fun startFetchSentenceMarkData(index: Int, queryId: String) {
        sentenceFetcher?.cancel()
        SentenceMarkAndPolishDataFetcher(
            queryId,
            batchData?.createdTime ?: 0L
        ).also { sentenceFetcher = it }.startFetch(
            { onSentenceFetched(this, index, it) },
            { noOpSentenceCallback() }
        )
    }

    companion object {
        private const val FETCH_INTERVAL = 1000L

        private fun onTimeoutDialogCancel() {
            CheckLoadingFrog().clickReturnOvertimeFunction("1")
        }

        private fun onSentenceFetched(
            manager: BatchCheckCurrentRequestManager,
            index: Int,
            result: SentencePolishResultData,
        ) {
            // Reads the latest set value; the result is stored as Success under the composition
            // index, converted to evaluation items with its flags and raw JSON copied over.
            val map = manager.sentenceResultData.value?.toMutableMap() ?: mutableMapOf()
            val sentenceMarkResultData = SentenceMarkResultData(result.data.map { it.toSentenceEvaluationItem() })
                .apply {
                    originJson = result.originJson
                    finished = result.finished
                    fullPolishFinished = result.fullPolishFinished
                }
            map[index] = ApiResult.Success(sentenceMarkResultData)
            manager.sentenceResultData.postValue(map)
        }

        private fun noOpSentenceCallback() {}

        private fun onMarkFetched(
            manager: BatchCheckCurrentRequestManager,
            index: Int,
            result: MarkResultData,
        ) {
            // Same copy-and-post pattern as the sentence map, keyed by composition index.
            val map = manager.markResultData.value?.toMutableMap() ?: mutableMapOf()
            map[index] = ApiResult.Success(result)
            manager.markResultData.postValue(map)
        }

        private fun noOpMarkCallback() {}

        private fun onReturnHomeConfirmed(activity: BatchCheckResultActivity) {
            // Closes the result screen before logging the confirm choice.
            activity.finish()
            CheckLoadingFrog().clickReturnOvertimeFunction("2")
        }
    }
}
