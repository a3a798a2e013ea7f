/*
 * Submits a batch of grouped images for checking, then polls for the batch result and publishes it
 * through LiveData. Construction launches a coroutine on Dispatchers.Default. That coroutine
 * obtains a batch id once, caching it in batchCheckId, then polls about once a second until the
 * batch status is finished. A failing post call reaches the exception handler, which posts an
 * Error, but polling failures only return false and the loop continues. After 40 seconds a
 * one-time timeout dialog appears. release cancels the job, and retry restarts it with the cached
 * id.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity
import com.cytavel.android.odin.business.check.data.BatchCheckRequest
import com.cytavel.android.odin.business.check.data.BatchCheckResultData
import com.cytavel.android.odin.business.check.data.BATCH_CHECK_STATUS_FINISH
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.business.check.frog.CheckLoadingFrog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.ui.AlertDialogDelegate
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.webapp.bridge.command.getFeedbackRawInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 这个类用于管理批改的请求和回调
 */
class BatchCheckCurrentRequestManager(
    val imageList: List<List<String>>,
    val grade: Int,
    val styleId: Int,
) : IBatchCheckRequestManager {
    private val checkResultData = MutableLiveData<ApiResult<List<CheckResultData>>?>()
    /**
     * Only exceptions thrown outside doRequestInternal reach this handler, because that method
     * catches its own, so in practice this means a failed postBatchCheckResult; the coroutine then
     * ends with Error as the last value until retry.
     */
    private val handler = CoreDelegateHelper.getApiFactory().getNetworkExceptionHandler(null, false) {_, it, _->
        L.d("CheckCurrentRequestManager", "fetch check data error: ${it.message}", it)
        checkResultData.postValue(ApiResult.Error(it))
    }

    /**
     * Stays empty until the post call succeeds, and is kept across retry so a restarted job polls
     * the same batch rather than submitting the images again.
     */
    private var batchCheckId = ""
    private var startLoadTime = System.currentTimeMillis()
    private var batchData: BatchCheckResultData? = null
    /**
     * Never reset, so the timeout dialog appears at most once per manager, even across retries.
     */
    private var hasShowTimeoutDialog = false

    /**
     * Declared after the fields the coroutine reads, so they are initialised before the request
     * starts at construction.
     */
    private var requestJob: Job? = startRequest()

    private fun startRequest() = kotlinx.coroutines.CoroutineScope(Dispatchers.Default + handler).launch {
        // 初始为 loading 状态
        checkResultData.postValue(ApiResult.Loading)
        // Reset on every start, so a retry gets a fresh 40-second window before the timeout check
        // can fire.
        startLoadTime = System.currentTimeMillis()
        if (batchCheckId.isBlank()) {
            val batchCheckIdResult = (ApiFactory.createService(CheckApi::class.java) as CheckApi).postBatchCheckResult(
                BatchCheckRequest(styleId, grade, imageList),
                CoreDelegateHelper.getDeviceConfig().getNetworkDesc(),
                CoreDelegateHelper.getDeviceConfig().getAppMemoryInfo(CoreDelegateHelper.getOdinApplication().instance),
                DeviceInfoDataStore.appStorageInfo,
                getFeedbackRawInfo(OdinProductConfig())
            )
            batchCheckId = batchCheckIdResult.batchCheckId
        }
        val result = doRequestInternal(batchCheckId)
        // The first poll runs immediately and later polls are spaced by one-second delays; for
        // example, a poll at about 41 seconds with no dialog shown yet triggers the dialog before
        // querying.
        if (!result) {
            delay(1000)
            while (true) {
                // 超过指定时间显示超时弹框
                if (System.currentTimeMillis() - startLoadTime > 40000L && !hasShowTimeoutDialog) {
                    // The flag is set before showing, so later iterations skip the dialog even if
                    // showTimeoutDialog returned early because another activity was in front.
                    hasShowTimeoutDialog = true
                    showTimeoutDialog()
                }
                val requestResult = doRequestInternal(batchCheckId)
                if (requestResult) {
                    return@launch
                }
                delay(1000)
            }
        }
    }

    /**
     * Returns true only for a successful, non-blank, parseable response whose status is finished.
     * Every other case, including exceptions, returns false so the caller polls again.
     */
    private suspend fun doRequestInternal(batchQueryId: String): Boolean {
        return try {
            val response = (ApiFactory.createService(CheckApi::class.java) as CheckApi).getBatchCheckResultWithDeviceInfo(batchQueryId)
            if (response.isSuccessful) {
                val json = response.body()?.string() ?: ""
                if (json.isNotBlank()) {
                    val checkData = parseCheckResult(json)
                    if (checkData != null) {
                        // Updated on every parsed response, finished or not, which is what
                        // batchQueryId reads.
                        batchData = checkData
                        if (checkData.batchCheckStatus == BATCH_CHECK_STATUS_FINISH) {
                            // Only checks with status 0 are added to the stored count, and this
                            // runs once per batch because returning true stops polling.
                            CheckDataStore.compositionCheckCount += checkData.compositionChecks.count { it.status == 0 }
                            this.checkResultData.postValue(ApiResult.Success(checkData.compositionChecks))
                            return true
                        }
                    }
                }
            }
            return false
        } catch (ex: Exception) {
            L.d("CheckCurrentRequestManager", "fetch check data error: ${ex.message}", ex)
            return false
        }
    }

    override val batchQueryId: String get() {
        // Empty until some response has been parsed, even if batchCheckId is already known.
        return batchData?.batchCheckId ?: ""
    }

    override val checkResult: LiveData<ApiResult<List<CheckResultData>>?>
        get() = checkResultData


    override fun release() {
        requestJob?.cancel(null)
    }

    override fun retry() {
        // The old job is cancelled first so two polling loops never run at once; the new job posts
        // Loading again.
        requestJob?.cancel(null)
        requestJob = startRequest()
    }

    private fun showTimeoutDialog() {
        // Does nothing unless the foreground activity is a BatchCheckResultActivity; the dialog
        // work is posted to the UI thread because the caller runs on Dispatchers.Default.
        val activity = ActivityManager.currentActivity as? BatchCheckResultActivity ?: return
        CoreDelegateHelper.runOnUiThread {
            val dialog = AlertDialogDelegate.Builder()
                .description("作文正在批改中，预计1-2分钟完成。批改结果可前往“我的-历史记录”中查看")
                .cancelString("继续等待")
                .confirmString("返回首页")
                .onCancel {
                    CheckLoadingFrog().clickReturnOvertimeFunction("1")
                }
                .onConfirmation {
                    activity.finish()
                    CheckLoadingFrog().clickReturnOvertimeFunction("2")
                }
                .build()
            CoreDelegateHelper.getUIUtils().showDialog(activity, dialog)
            CheckLoadingFrog().eventReturnOvertime()
        }
    }
}
