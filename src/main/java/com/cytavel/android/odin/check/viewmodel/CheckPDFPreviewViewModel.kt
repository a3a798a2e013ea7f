/*
 * Drives the check PDF preview screen: it asks the server to generate a PDF, downloads the PDF to
 * local storage, shows a smoothed progress value, and then lets the user print, email or share the
 * file. startGeneratePDF polls generation until a response succeeds, stores that response in
 * mPdfData, downloads into downloadStatus, and starts a 20 ms ticker that turns downloadStatus
 * into downloadUIProgress. Printing, WeChat and QQ sharing read the file only from a Finished
 * downloadStatus, while emailing needs only mPdfData. Both background jobs run in their own scopes
 * and stop only when they end or release cancels them.
 */
package com.cytavel.android.odin.check.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.ChannelData
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.qq.QQFileShareData
import com.vallenix.android.solar.share.qq.QQShareChannel
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.share.wechat.WeChatFileShareData
import com.vallenix.android.solar.share.wechat.WechatChannel
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.odin.check.frog.CheckPDFPreviewFrog
import com.cytavel.android.odin.check.logic.Download
import com.cytavel.android.odin.check.logic.PrinterUtils
import com.cytavel.android.odin.check.logic.download
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.check.session.CheckPDFSession
import com.cytavel.android.odin.check.ui.CheckSavePDFEmailDialog
import com.cytavel.android.odin.check.ui.CheckSavePDFSuccessDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.channel.EmailChannel
import com.cytavel.android.solar.next.webapp.share.channel.PrinterChannel
import com.cytavel.android.solar.next.webapp.share.ui.DefaultShareContext
import com.cytavel.android.solar.next.webapp.util.getContentUriFromFile
import com.cytavel.sessions.api.Sessions
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CheckPDFPreviewViewModel : ViewModel() {

    private val checkSession = Sessions.requireSession(CheckPDFSession::class.java, null)

    /**
     * Holds the current download stage; startGeneratePDF, the download call and the error handler
     * write it, and the ticker, printing and sharing read it.
     */
    private val downloadStatus = MutableLiveData<Download>()

    private val logger = CheckPDFPreviewFrog()

    /**
     * Is "multiple" when a batch query id is set and "single" otherwise; it goes into every click
     * log and also slows the time-based progress estimate fourfold.
     */
    val correctType = if (checkSession.batchQueryId.isBlank()) "single" else "multiple"
    private val checkNums = checkSession.checkNums

    private val correctMode = checkSession.correctMode

    private var downloadJob: Job? = null

    private var timerJob: Job? = null

    /**
     * Set only by a successful generation response and never cleared, so a later startGeneratePDF
     * skips generation and downloads the same URL again.
     */
    private var mPdfData: PDFPreviewData? = null

    /**
     * 模拟最新的下载进度更新
     */
    private val _downloadUIProgress = MutableStateFlow(0)
    val downloadUIProgress: StateFlow<Int> = _downloadUIProgress.asStateFlow()
    /**
     * Reference point for the time-based part of the progress estimate; startGeneratePDF resets
     * it, and the ticker moves it earlier once the download is Finished.
     */
    private var downloadStartTime: Long = CoreDelegateHelper.timeUtilsDelegate.currentTimeMillis

    private fun createShareCallback(activity: FragmentActivity) = object : IShareCallback {
        override fun shareCallbackOwner(): LifecycleOwner {
            return activity
        }

        override fun onShareSuccess(channelName: String) {
            //none
        }

        override fun onShareFail(
            channelName: String,
            shareFailData: IShareFailData?,
        ) {
            // A missing client gets a toast naming that channel's app; every other failure gets a
            // generic failure toast.
            if (shareFailData == ChannelFailData.NOT_INSTALL) {
                val shareChannel = ShareChannel.getChannelByChannelName(channelName)
                CoreDelegateHelper.uiUtils.toast("没有安装${shareChannel?.appName}客户端")
            } else {
                CoreDelegateHelper.uiUtils.toast("分享失败")
            }
        }

        override fun onShareChannelClick(channelName: String) {
            //none
        }

        override fun onShareCancel(channelName: String) {
            //none
        }
    }

    private fun getShareData(): IDataProvider<IShareData> {
        return object : IDataProvider<IShareData> {
            override fun getShareInfo(channelName: String): IShareData? {
                // Share data exists only after the download has finished; before that every
                // channel receives null.
                val finishedStatus = downloadStatus.value as? Download.Finished

                val file = finishedStatus?.file
                file?.let {
                    val contentUri = getContentUriFromFile(it)
                    // WeChat receives the File itself, QQ receives a content URI for it, and any
                    // other channel gets null.
                    return when (channelName) {
                        ShareChannel.WeChat.channelData.channelName -> {
                            WeChatFileShareData(it.name, it, 10 * 1024 * 1024 * 4)
                        }

                        ShareChannel.QQ.channelData.channelName -> {
                            QQFileShareData(contentUri)
                        }

                        else -> {
                            null
                        }
                    }
                }
                return null
            }
        }
    }

    private fun doPrint() {
        val activity = CoreDelegateHelper.activityManager.getCurrentActivity() as? FragmentActivity ?: return
        // Printing needs the downloaded file path, so while the download is still running the user
        // is told to retry later.
        val finishedStatus = downloadStatus.value as? Download.Finished
        if (finishedStatus != null) {
            PrinterUtils.printPdf(activity, finishedStatus.file.absolutePath, finishedStatus.file.name)
        } else {
            CoreDelegateHelper.uiUtils.toast("PDF下载中，请稍后重试")
        }
    }

    private fun doShare(data: ChannelData, activity: FragmentActivity) {
        // A new ShareKit is built on each click, so the data provider and callback are always
        // bound to the current activity.
        ShareKit.ShareKitBuilder()
            .with(DefaultShareContext(activity))
            .data(getShareData())
            .callback(createShareCallback(activity))
            .build()
            .share(data)
    }

    private suspend fun postGeneratePDFTask(): PDFPreviewData {
        // A non-blank batch query id selects the batch endpoint, which takes only the batch id and
        // check mode; the single endpoint also needs the query, comment style and grade ids.
        val isBatch = checkSession.batchQueryId.isNotBlank()
        val result = if (isBatch) {
            CheckApiService.checkApi.postBatchCheckPDF(
                checkSession.batchQueryId,
                checkSession.checkMode
            )
        } else {
            CheckApiService.checkApi.generateCheckPDF(
                checkSession.queryId,
                checkSession.commentStyleId,
                checkSession.gradeId,
                checkSession.checkMode
            )
        }
        return result
    }

    private fun startUpdateProgressTask() {
        // Cancelling first ensures that only one ticker writes downloadUIProgress when generation
        // is restarted.
        timerJob?.cancel()
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            delay(20L)
            // Runs until cancelled by downloadPDF after completion, by the error handler or by
            // release; any state other than Progress or Finished leaves the value unchanged.
            while (true) {
                val status = downloadStatus.value
                when (status) {
                    is Download.Progress -> {
                        _downloadUIProgress.update {
                            computeDownloadProgress(status.progressBytes, status.totalBytes)
                        }
                    }

                    is Download.Finished -> {
                        _downloadUIProgress.update {
                            // Each 20 ms tick shifts the start 60 ms earlier, so elapsed time
                            // grows four times faster and the estimate keeps climbing toward 100
                            // after the bytes are done.
                            downloadStartTime -= 60
                            computeDownloadProgress(100, 100)
                        }
                    }

                    else -> {

                    }
                }
                delay(20L)
            }
        }
    }

    /**
     * 预测下载进度，尽量精确模拟
     *
     */
    private fun computeDownloadProgress(progressBytes: Long, totalBytes: Long): Int {
        val currentTimeMills = CoreDelegateHelper.timeUtilsDelegate.currentTimeMillis
        val duration = (currentTimeMills - downloadStartTime).toDouble()
        // Bytes add at most 10 points through integer division; for example, 512 of 1024 bytes
        // gives 5, and a zero total gives 0.
        val realProgress = if (totalBytes != 0L) (progressBytes * 10 / totalBytes).coerceIn(0, 10) else 0L
        // Time adds up to 90 points as tanh of elapsed seconds divided by ten. For example, after
        // 10 s a single check gets tanh(1) × 90 ≈ 68.5, while a multiple check first divides by 4
        // and gets tanh(0.25) × 90 ≈ 22.
        val estimateProgress =
            kotlin.math.tanh(
                (duration.div(10 * 1000)).let {
                    if (correctType.equals("multiple")) it / 4
                    else it
                }
            ) * 90
        // tanh never reaches 1, so the time part stays under 90 and the sum stays under 100. The
        // fraction is dropped, so 68.5 plus 5 shows as 73.
        return (estimateProgress + realProgress).toInt()
    }

    /**
     * 下载 PDF 到本地文件
     */
    private suspend fun downloadPDF(pdfUrl: String) {
        val dir = FileDirUtils.getOrCreateDir("pdf")
        val time = System.currentTimeMillis()
        // The millisecond timestamp in the name gives each download its own file in the pdf
        // directory.
        val toFile = File(dir, "${CoreDelegateHelper.appConfig.appName}_批改_$time.pdf")
        // The LiveData is passed in so the download call can post its own Progress and Finished
        // states.
        download(
            pdfUrl,
            toFile.absolutePath,
            downloadStatus
        )
        // The pause lets the ticker apply the Finished state for several ticks before it is
        // stopped.
        delay(500L)
        timerJob?.cancel()
        L.info("CheckPDFPreviewViewModel", "downloadPDF: $toFile finish")
    }

    fun onShareChannelClick(data: ChannelData) {
        val activity = CoreDelegateHelper.activityManager.getCurrentActivity() as? FragmentActivity ?: return
        // Printer and email are handled here; every other channel goes to ShareKit, and after
        // sharing only WeChat and QQ clicks are logged.
        when (data.shareChannel) {
            is PrinterChannel -> {
                logger.clickPrint("", checkSession.queryId, correctType, checkNums, correctMode)
                doPrint()
            }

            is EmailChannel -> {
                logger.clickShareToEmail("", checkSession.queryId, correctType, checkNums, correctMode)
                val dialog = CheckSavePDFEmailDialog()
                dialog.onConfirmation = this::sendEmail
                CoreDelegateHelper.uiUtils.showDialog(activity, dialog)
            }

            else -> {
                doShare(data, activity)
                when (data.shareChannel) {
                    is WechatChannel -> logger.clickShareToWechat(
                        "",
                        checkSession.queryId,
                        correctType,
                        checkNums,
                        correctMode
                    )

                    is QQShareChannel -> logger.clickShareToQq(
                        "",
                        checkSession.queryId,
                        correctType,
                        checkNums,
                        correctMode
                    )
                }
            }
        }
    }

    internal fun sendEmail(email: String) {
        val activity = CoreDelegateHelper.activityManager.getCurrentActivity() as? FragmentActivity ?: return
        CoreDelegateHelper.uiUtils.showLoading(activity, "正在发送...")
        CoreDelegateHelper.simpleApiScope {
            // Emailing needs only a generated PDF, not a finished download; without one, the
            // loading indicator is removed and a failure toast is shown.
            val data = mPdfData ?: run {
                CoreDelegateHelper.uiUtils.hideLoading(activity)
                CoreDelegateHelper.uiUtils.toast("发送失败")
                return@simpleApiScope
            }
            val result =
                CheckApiService.checkApi.sendPDF(email, data.pdfId ?: "")
            CoreDelegateHelper.uiUtils.hideLoading(activity)
            if (result.isSuccessful()) {
                CoreDelegateHelper.uiUtils.showDialog(activity, CheckSavePDFSuccessDialog())
            } else {
                CoreDelegateHelper.uiUtils.toast("发送失败")
            }
        }
    }

    fun startGeneratePDF() {
        // Handles exceptions that escape the job, such as a failing download; generation errors
        // are caught inside the loop and retried instead.
        val exceptionHandler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(
            null,
            51000002,
            false
        ) { _, e, _ ->
            L.logError("CheckPDFPreviewViewModel", "startGeneratePDF error", e)
            timerJob?.cancel()
            // Stopping the ticker and posting Error ends progress updates and reports the failure
            // through downloadState.
            downloadStatus.postValue(Download.Error(Exception(e)))
        }
        // The clock is reset and 0 is posted before any network call, so the estimate starts from
        // zero on each attempt.
        downloadStartTime = CoreDelegateHelper.timeUtilsDelegate.currentTimeMillis
        downloadStatus.postValue(Download.Progress(0, 100))
        downloadJob?.cancel()
        downloadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            while (true) {
                // Retries every second until a response reports success; both unsuccessful
                // responses and thrown exceptions lead to another attempt, with no limit on
                // retries.
                if (mPdfData == null) {
                    //loop until event occurs
                    try {
                        val data = postGeneratePDFTask()
                        if (data.success) {
                            mPdfData = data
                        }
                    } catch (e: Exception) {
                        L.logInfo("CheckPDFPreviewViewModel", "postGeneratePDFTask error", e)
                    }
                    delay(1000L)
                } else {
                    break
                }
            }
            // The loop exits only after mPdfData is set, so the non-null assertion holds; a null
            // url becomes an empty string.
            downloadPDF(mPdfData!!.url ?: "")
        }
        // The ticker starts immediately and shows the time-based estimate while generation is
        // still polling, since the status is already Progress(0, 100).
        startUpdateProgressTask()
    }

    val downloadState: LiveData<Download> get() = downloadStatus

    /**
     * Both jobs run outside viewModelScope, so this method must be called to stop them; otherwise
     * the ticker and the generation polling keep running.
     */
    fun release() {
        downloadJob?.cancel()
        timerJob?.cancel()
    }
}
