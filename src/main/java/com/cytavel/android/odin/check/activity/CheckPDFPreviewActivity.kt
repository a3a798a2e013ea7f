/*
 * Shows a PDF that the view model generates and lets the user share it. onCreate asks the view
 * model to start generating, adds the Compose progress view and share bar, and observes
 * downloadState. Each Download state then drives the UI: Error shows retry controls, Progress
 * shows loading, and Finished opens the file with PdfRenderer into the pdfView's RecyclerView.
 * Logging calls at enter, return, rendering and destroy all read the same checkSession fields and
 * the elapsed time since the activity was constructed.
 */
package com.cytavel.android.odin.check.activity

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.share.ChannelData
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckActivityChecksavepdfBinding
import com.cytavel.android.odin.check.frog.CheckPDFPreviewFrog
import com.cytavel.android.odin.check.logic.Download
import com.cytavel.android.odin.check.session.CheckPDFSession
import com.cytavel.android.odin.check.ui.DownloadProgressApp
import com.cytavel.android.odin.check.ui.ShareBottomBarApp
import com.cytavel.android.odin.check.viewmodel.CheckPDFPreviewViewModel
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.vgo.pdf.view.PdfRenderAdapter
import com.cytavel.sessions.api.Binding

class CheckPDFPreviewActivity : OdinBaseActivity() {

    val checkSession by Binding(CheckPDFSession::class.java)
    internal val viewModel by viewModels<CheckPDFPreviewViewModel>()
    private val binding by viewBinding(OdinCheckActivityChecksavepdfBinding::bind)

    /**
     * Both views are lazy and are first built in initView, so their Compose content is set only
     * after the view model exists.
     */
    private val progressView by lazy { createProgressView() }
    private val shareBottomView by lazy { createShareView() }

    private val logger = CheckPDFPreviewFrog()
    /**
     * Taken when the activity object is constructed, so passedTime covers the time since then,
     * both before and after the PDF renders.
     */
    private val startLoadTime = System.currentTimeMillis()

    /**
     * Integer division gives whole seconds, so 2500 ms elapsed becomes "2".
     */
    private val passedTime: String get() = ((System.currentTimeMillis() - startLoadTime) / 1000).toString()

    private val correctType by lazy { if (checkSession.batchQueryId.isBlank()) "single" else "multiple" } // 批改类型：batchQueryId 为空白时为 single，否则为 multiple
    private val checkNums by lazy { checkSession.checkNums }
    private val correctMode by lazy { checkSession.correctMode }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing and returning here keeps generation, views and observers from starting when
        // there is no session.
        if (checkSession == null) {
            finish()
            return
        }
        // correctType, checkNums and correctMode are lazy, so this first read happens only after
        // the null check above.
        logger.eventEnter(checkSession.queryId, correctType, checkNums, correctMode)

        viewModel.startGeneratePDF()
        initView()
        initDownloadObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Same guard as onCreate, so release and the stay-time log are skipped when the activity
        // closed without a session.
        if (checkSession == null) return
        viewModel.release()
        logger.timeStayTime(passedTime, checkSession.queryId, correctType, checkNums, correctMode)
    }

    override fun setViewContent() {
        setContentView(R.layout.odin_check_activity_checksavepdf)
    }

    fun createProgressView(): View {
        return ComposeView(this).apply {
            setContent { DownloadProgressApp(viewModel) }
        }
    }

    fun createShareView(): View {
        return ComposeView(this).apply {
            setContent {
                ShareBottomBarApp(
                    listOf(ShareChannel.Printer, ShareChannel.Email, ShareChannel.WeChat, ShareChannel.QQ)
                ) { onShareChannelSelected(it) }
            }
        }
    }

    private fun initDownloadObserver() {
        // The activity is the lifecycle owner, so states are delivered only while it is active;
        // handleDownloadState still checks for a finishing activity.
        viewModel.downloadState.observe(this, ::handleDownloadState)
    }

    private fun initView() {
        binding.loadingView.addView(progressView)
        binding.flBottomBar.addView(shareBottomView)

        binding.ivBack.setOnClickListener { onBackClick() }
    }

    fun handleDownloadState(download: Download) {
        // Drops states that arrive while the activity is finishing or destroyed, before any
        // binding view is touched.
        if (isDestroyed || isFinishing) return
        when (download) {
            is Download.Error -> {
                binding.stateView.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.stateView.setState(OdinStateType.ERROR)
                binding.stateView.setStateText("哎呀，系统出了点问题，请点击重试")
                binding.stateView.setOnClickListener { onStateViewClick() }
                binding.tvReload.visibility = View.VISIBLE
                binding.tvReload.setOnClickListener { onTvReloadClick() }
            }
            is Download.Finished -> {
                binding.pdfView.setSpace(10)
                binding.pdfView.also { view ->
                    val file = download.file
                    // 打开 PDF 并交给列表逐页渲染，结果通过回调通知
                    try {
                        val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                        // If PdfRenderer construction throws, the descriptor is closed here and
                        // the error is rethrown to the outer catch.
                        val renderer = try { PdfRenderer(pfd) } catch (e: Throwable) { pfd.close(); throw e }
                        view.renderer = renderer
                        val adapter = PdfRenderAdapter(renderer, view.width, view.space)
                        view.pdfAdapter = adapter
                        val recyclerView = view.recyclerView
                        recyclerView.adapter = adapter
                        recyclerView.layoutManager = LinearLayoutManager(view.context)
                        recyclerView.addItemDecoration(view.itemDecoration)
                        view.onRendererReady()
                        view.callback?.let {
                            view.renderer!!.pageCount
                            it.onComplete()
                        }
                    } catch (e: Throwable) {
                        // On any open or render failure, the callback is told first. The method
                        // then calls itself with an Error state to show the retry UI. The return
                        // skips making pdfView visible and scheduling the rendering report.
                        view.callback?.onError()
                        handleDownloadState(Download.Error(Exception(e)))
                        return
                    }
                }
                binding.pdfView.visibility = View.VISIBLE
                // 隐藏加载状态并上报渲染耗时
                binding.stateView.postDelayed({ reportRenderingTime() }, 300)
            }
            is Download.Progress -> {
                // Progress hides only the reload text; the state view stays visible behind the
                // loading view.
                binding.tvReload.visibility = View.GONE
                binding.stateView.visibility = View.VISIBLE
                binding.loadingView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 重试
     */
    fun onTvReloadClick() {
        // Both retry entry points restart generation, and the new states arrive again through
        // downloadState.
        viewModel.startGeneratePDF()
    }

    /**
     * 返回
     */
    fun onBackClick() {
        // Sends the back arrow through onBackPressed, so the return click is logged for it as
        // well.
        onBackPressed()
    }

    /**
     * 重试
     */
    fun onStateViewClick() {
        viewModel.startGeneratePDF()
    }

    override fun onBackPressed() {
        // Logging happens before the default back handling finishes the activity.
        logger.clickReturn(checkSession.queryId, correctType, checkNums, correctMode)
        super.onBackPressed()
    }


    fun reportRenderingTime() {
        binding.stateView.visibility = View.GONE
        binding.tvReload.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        logger.timeRenderingTime(passedTime, checkSession.queryId, correctType, checkNums, correctMode)
    }

    fun onShareChannelSelected(channel: ChannelData) {
        // The selected channel from the Compose share bar is passed to the view model unchanged.
        viewModel.onShareChannelClick(channel)
    }
}
