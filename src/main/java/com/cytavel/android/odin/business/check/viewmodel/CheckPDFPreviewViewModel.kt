/*
 * Turns a check result into a PDF the user can print, email or share: it asks the server to
 * generate the report until a successful result arrives, downloads the file, then hands it to the
 * chosen channel. startGeneratePDF starts an IO coroutine that polls postGeneratePDFTask once per
 * second and stores the first success in mPdfData. It then passes that url to downloadPDF, which
 * publishes Download states into downloadStatus. Alongside it, startUpdateProgressTask samples
 * downloadStatus every 20 ms and turns it into the 0–100 value in downloadUIProgress. Printing and
 * sharing need a Finished download and emailing needs mPdfData, so they do nothing useful before
 * those steps complete.
 */
package com.cytavel.android.odin.business.check.viewmodel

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
import com.vallenix.android.solar.shareInterface.IShareData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.business.check.frog.CheckPDFPreviewFrog
import com.cytavel.android.odin.business.check.logic.Download
import com.cytavel.android.odin.check.logic.PrinterUtils
import com.cytavel.android.odin.business.check.logic.download
import com.cytavel.android.odin.business.check.ui.CheckSavePDFEmailDialog
import com.cytavel.android.odin.business.check.ui.CheckSavePDFSuccessDialog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.storage.FileDirUtils
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.webapp.share.ShareChannel
import com.cytavel.android.odin.webapp.share.channel.EmailChannel
import com.cytavel.android.odin.webapp.share.channel.PrinterChannel
import com.cytavel.android.odin.webapp.share.ui.DefaultShareContext
import com.cytavel.android.odin.webapp.util.getContentUriFromFile
import com.cytavel.sessions.api.Sessions
import java.io.File
import kotlin.math.tanh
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
    /**
     * The session decides the mode: a checkRequestManager means a single check and a
     * batchCheckRequestManager means a batch, and postGeneratePDFTask picks its request the same
     * way.
     */
    private val checkSession = Sessions.requireSession(CheckSession::class.java, null)
    private val downloadStatus = MutableLiveData<Download>()
    val downloadState: LiveData<Download>
        get() = downloadStatus
    private val logger = CheckPDFPreviewFrog()

    /**
     * Sent with every click log and read by computeDownloadProgress, where "multiple" slows the
     * time curve.
     */
    val correctType = if (checkSession.checkRequestManager != null) "single" else "multiple"
    /**
     * In batch mode this is the size of the successful result list; if the result is not an
     * ApiResult.Success the size is null and toString yields the text "null".
     */
    private val checkNums = (if (checkSession.batchCheckRequestManager != null) {
        (checkSession.batchCheckRequestManager?.checkResult?.value as? ApiResult.Success<List<CheckResultData>>)?.data?.size
    } else {
        1
    }).toString()

    /**
     * Stays null until generation succeeds and is never cleared, so a later startGeneratePDF skips
     * polling and downloads the same url again.
     */
    private var mPdfData: PDFPreviewData? = null

    private var downloadJob: Job? = null

    private var timerJob: Job? = null

    private val _downloadUIProgress = MutableStateFlow(0)
    val downloadUIProgress: StateFlow<Int> = _downloadUIProgress.asStateFlow()

    /**
     * Elapsed time for the progress curve is measured from here; startGeneratePDF resets it and
     * the Finished branch of the timer moves it backwards.
     */
    private var downloadStartTime = CoreDelegateHelper.timeUtilsDelegate.getCurrentTimeMillis()

    // 根据已用时间和已下载字节计算 UI 进度
    private fun computeDownloadProgress(progressBytes: Long, totalBytes: Long): Int {
        // Example for "single" at 5 s with half the bytes: 5000 / 10000 = 0.5, tanh(0.5) × 90 ≈
        // 41.6, bytes give 5, result 46; for "multiple" the same 5 s gives tanh(0.125) × 90 ≈
        // 11.2.
        val downloadTime = CoreDelegateHelper.timeUtilsDelegate.getCurrentTimeMillis() - downloadStartTime
        // 进度条的时间补充曲线，使用tanh
        val halfSecondTime = downloadTime / 10000.toDouble()
        val time =
            if (correctType == "multiple") { // 批改的时间需要更长
                halfSecondTime / 4
            } else {
                halfSecondTime
            }

        // 前90%的进度由时间曲线决定
        val percentage = time.let { tanh(it) } * 90

        // 后10%的进度由已下载字节比例决定
        val restPercentage = if (totalBytes == 0L) 0L else (progressBytes * 10 / totalBytes).coerceIn(0L, 10L)

        return (percentage + restPercentage).toInt()
    }

    /**
     * Both jobs run in their own CoroutineScope rather than a lifecycle scope, so calling this is
     * what stops them.
     */
    fun release() {
        downloadJob?.cancel()
        timerJob?.cancel()
    }

    /**
     * 发起PDF报告生成 再下载PDF报告
     */
    fun startGeneratePDF() {
        // Failures while generating are caught inside the loop, so this handler sees what escapes
        // it, such as a failing download; it stops the timer and reports Error.
        val handler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, false) { _, throwable, _ ->
            L.d("CheckPDFPreviewViewModel", "startGeneratePDF error", throwable)
            timerJob?.cancel()
            downloadStatus.postValue(
                Download.Error(
                    Exception(throwable)
                )
            )
        }

        downloadStartTime = CoreDelegateHelper.timeUtilsDelegate.getCurrentTimeMillis()
        // Resets the state to Progress so the timer computes time-based progress instead of
        // reusing an earlier Finished or Error.
        downloadStatus.postValue(Download.Progress(0, 100))
        downloadJob?.cancel()
        downloadJob = CoroutineScope(Dispatchers.IO + handler).launch {
            // There is no attempt limit: a result without success or a thrown exception both wait
            // one second and try again until the job is cancelled.
            while (true) {
                // 轮询直到PDF生成成功
                if (mPdfData == null) {
                    try {
                        val pdfResult = postGeneratePDFTask()
                        if (pdfResult.success) {
                            mPdfData = pdfResult
                        }
                    } catch (t: Exception) {
                        L.logInfo("CheckPDFPreviewViewModel", "postGeneratePDFTask error", t)
                    }
                    delay(1000)
                } else {
                    break
                }
            }

            // A successful result without a url becomes an empty string passed to download.
            val pdfUrl = mPdfData!!.url ?: ""
            // 下载pdf
            downloadPDF(pdfUrl)
        }

        // The timer starts at once and runs next to the polling, so the bar moves while the server
        // is still generating.
        startUpdateProgressTask()
    }

    /**
     * 文件分享
     */
    fun onShareChannelClick(data: ChannelData) {
        // With no current FragmentActivity the click is ignored; printer and email have their own
        // paths and every other channel goes through ShareKit.
        val activity = ActivityManager.currentActivity as? FragmentActivity

        if (activity == null) return

        if (data.shareChannel is PrinterChannel) {
            logger.clickPrint("", checkSession.queryId, correctType, checkNums)
            doPrint()
        } else if (data.shareChannel is EmailChannel) {
            logger.clickShareToEmail("", checkSession.queryId, correctType, checkNums)
            val emailDialog = CheckSavePDFEmailDialog().apply {
                // The address typed into the dialog is passed to sendEmail.
                onConfirmation = {
                    sendEmail(it)
                }
            }

            CoreDelegateHelper.uiUtils.showDialog(activity, emailDialog)
        } else {
            doShare(data, activity)

            if (data.shareChannel is WechatChannel) {
                logger.clickShareToWechat("", checkSession.queryId, correctType, checkNums)
            } else if (data.shareChannel is QQShareChannel) {
                logger.clickShareToQq("", checkSession.queryId, correctType, checkNums)
            }
        }
    }

    private fun startUpdateProgressTask() {
        timerJob?.cancel()
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            delay(20)
            // The loop never ends on its own; it is stopped by downloadPDF, the error handler,
            // release or a restart. In Error state nothing is updated, so the bar freezes.
            while (true) {
                val value = downloadStatus.value
                if (value is Download.Finished) {
                    _downloadUIProgress.update {
                        // Each 20 ms tick moves the start back 60 ms, so elapsed time grows 80 ms
                        // per tick: for "single", 25 ticks add 2 s, raising tanh(t) and pushing
                        // the bar toward its cap.
                        downloadStartTime -= 60
                        computeDownloadProgress(100, 100)
                    }
                } else if (value is Download.Progress) {
                    _downloadUIProgress.update {
                        computeDownloadProgress(value.progressBytes, value.totalBytes)
                    }
                }
                delay(20)
            }
        }
    }

    private fun doPrint() {
        val activity = ActivityManager.currentActivity as? FragmentActivity

        if (activity == null) return

        // Only a Finished download has a local file; any other state just shows a toast.
        val download = downloadStatus.value

        if (download is Download.Finished) {
            val file = download.file

            PrinterUtils.printPdf(activity, file.absolutePath, file.name)
        } else {
            CoreDelegateHelper.uiUtils.toast("PDF下载中，请稍后重试")
        }
    }

    /**
     * The provider from getShareData resolves the file when ShareKit asks for a channel's data,
     * not when this method runs.
     */
    private fun doShare(data: ChannelData, activity: FragmentActivity) {
        ShareKit.ShareKitBuilder()
            .with(DefaultShareContext(activity))
            .data(getShareData())
            .callback(createShareCallback(activity))
            .build()
            .share(data)
    }

    private fun createShareCallback(activity: FragmentActivity): IShareCallback {
        // All callbacks are empty; the object only supplies the activity as lifecycle owner.
        return object : IShareCallback {
            override fun onShareSuccess(channelName: String) {}
            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {}
            override fun onShareCancel(channelName: String) {}
            override fun onShareChannelClick(channelName: String) {}
            override fun shareCallbackOwner(): LifecycleOwner {
                return activity
            }
        }
    }

    private fun sendEmail(email: String) {
        val activity = ActivityManager.currentActivity as? FragmentActivity ?: return

        CoreDelegateHelper.uiUtils.showLoading(activity, "正在发送...")
        CoreDelegateHelper.simpleApiScope {
            // Without PDF data the loading indicator is hidden and nothing is sent; a missing
            // pdfId is sent as an empty string.
            val data = mPdfData ?: run {
                CoreDelegateHelper.uiUtils.hideLoading(activity)
                return@simpleApiScope
            }
            val response = (ApiFactory.createService(CheckApi::class.java) as CheckApi).sendPDF(email, data.pdfId ?: "")

            CoreDelegateHelper.uiUtils.hideLoading(activity)

            if (response.isSuccessful) {
                CoreDelegateHelper.uiUtils.showDialog(activity, CheckSavePDFSuccessDialog())
            } else {
                CoreDelegateHelper.uiUtils.toast("发送失败")
            }
        }
    }

    private suspend fun downloadPDF(url: String) {
        // 下载到本地文件夹中
        val targetFolder = FileDirUtils.getOrCreateDir("pdf")
        val currentTimeMillis = System.currentTimeMillis()
        // The timestamp in the name gives each download its own file in the "pdf" folder.
        val targetFile = File(
            targetFolder,
            "${CoreDelegateHelper.appConfig.getAppName()}_批改_$currentTimeMillis.pdf"
        )

        // download publishes its Progress, Finished or Error states into downloadStatus, which the
        // timer and the share and print paths read.
        download(url, targetFile.absolutePath, downloadStatus)

        // Keeps the timer running half a second longer so its Finished branch can push the bar up
        // before it is cancelled.
        delay(500)

        // 停止进度刷新
        timerJob?.cancel()

        L.info("CheckPDFPreviewViewModel", "downloadPDF: $targetFile finish")
    }

    private fun getShareData(): IDataProvider<IShareData> {
        return object : IDataProvider<IShareData> {
            override fun getShareInfo(channelName: String): IShareData? {
                val download = downloadStatus.value

                return if (download is Download.Finished) {
                    val pdfFile = download.file

                    if (pdfFile != null) {
                        // QQ 分享使用文件的 content Uri
                        val fileUri = getContentUriFromFile(pdfFile)

                        if (channelName == ShareChannel.WeChat.channelData.channelName) {
                            // WeChat gets the File itself with a limit of 40 × 1024 × 1024 =
                            // 41,943,040 bytes; channels other than WeChat and QQ get null.
                            WeChatFileShareData(pdfFile.name, pdfFile, 40 * 1024 * 1024)
                        } else if (channelName == ShareChannel.QQ.channelData.channelName) {
                            QQFileShareData(fileUri)
                        } else null
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * The caller checks success on the returned data and retries otherwise; a missing batchQueryId
     * is sent as an empty string.
     */
    private suspend fun postGeneratePDFTask(): PDFPreviewData {
        return if (checkSession.batchCheckRequestManager != null) {
            (ApiFactory.createService(CheckApi::class.java) as CheckApi).postBatchCheckPDF(checkSession.batchCheckRequestManager?.batchQueryId ?: "")
        } else {
            (ApiFactory.createService(CheckApi::class.java) as CheckApi).generateCheckPDF(checkSession.queryId, checkSession.checkStyleId, checkSession.checkGrade)
        }
    }
}
