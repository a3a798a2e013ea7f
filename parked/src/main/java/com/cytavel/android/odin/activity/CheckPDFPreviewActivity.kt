/*
 * Shows a PDF generated for a check session and reports timing and clicks through
 * CheckPDFPreviewFrog. onCreate starts generation, adds two Compose views (progress and a share
 * bar), then observes the view model's downloadState. Progress shows the loading overlays.
 * Finished loads the file into pdfView and hides the overlays 300 ms later. Error shows an error
 * state whose taps restart generation. startTime, correctType and checkNums feed the frog calls
 * made on entry, on rendering done, on back press and on destroy.
 */
package com.cytavel.android.odin.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.frog.CheckPDFPreviewFrog
import com.cytavel.android.odin.business.check.logic.Download
import com.cytavel.android.odin.business.check.ui.DownloadProgressApp
import com.cytavel.android.odin.business.check.ui.ShareBottomBarApp
import com.cytavel.android.odin.business.check.viewmodel.CheckPDFPreviewViewModel
import com.cytavel.android.odin.core.OdinBaseActivity
import com.cytavel.android.odin.core.utils.OdinStateType
import com.cytavel.android.odin.databinding.ActivityChecksavepdfBinding
import com.cytavel.android.odin.webapp.share.ShareChannel
import com.cytavel.sessions.api.Binding

class CheckPDFPreviewActivity : OdinBaseActivity() {
    val checkSession by Binding<CheckSession>()
    private val binding by viewBinding(ActivityChecksavepdfBinding::bind)
    private val viewModel by viewModels<CheckPDFPreviewViewModel>()

    /**
     * Built lazily, so the view exists only once onCreate adds it to loadingView; its content
     * reads progress from the same view model that drives downloadState.
     */
    private val progressView by lazy {
        ComposeView(this).apply {
            setContent { DownloadProgressApp(viewModel) }
        }
    }

    /**
     * The share bar lists four channels in this order, and a tap passes the chosen channel to the
     * view model.
     */
    private val shareBottomView by lazy {
        ComposeView(this).apply {
            setContent {
                ShareBottomBarApp(
                    shareChannelList = listOf(
                        ShareChannel.Printer, ShareChannel.Email, ShareChannel.WeChat, ShareChannel.QQ
                    ),
                    onShareChannelClick = { viewModel.onShareChannelClick(it) }
                )
            }
        }
    }
    private val frog = CheckPDFPreviewFrog()
    /**
     * Set when the activity object is built, so both elapsed-time reports count from then. They
     * are whole seconds by integer division, e.g. 2,999 ms gives "2".
     */
    private val startTime = System.currentTimeMillis()
    /**
     * "single" when the session has a checkRequestManager, else "multiple". It is computed once
     * and reused in every frog call.
     */
    private val correctType by lazy {
        checkSession.checkRequestManager?.let {
            "single"
        } ?: kotlin.run {
            "multiple"
        }
    }
    private val checkNums by lazy { checkSession.checkNumber.toString() }

    override fun setViewContent() {
        setContentView(R.layout.activity_checksavepdf)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops before any frog call or generation if no session is bound.
        if (checkSession == null) {
            finish()
            return
        }

        frog.eventEnter(checkSession.queryId, correctType, checkNums)
        viewModel.startGeneratePDF()
        // Adding the Compose views here is what first creates them through their lazy delegates.
        binding.loadingView.addView(progressView)
        binding.flBottomBar.addView(shareBottomView)
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewModel.downloadState.observe(this) { state ->
            if (isDestroyed || isFinishing) return@observe

            // Updates that arrive while the activity is finishing or destroyed are dropped above.
            // States other than Progress, Finished and Error change nothing.
            when (state) {
                is Download.Progress -> {
                    binding.tvReload.isVisible = false
                    binding.stateView.isVisible = true
                    binding.loadingView.isVisible = true
                }

                is Download.Finished -> {
                    val file = state.file
                    binding.pdfView.fromFile(file)
                        .defaultPage(0)
                        .load()

                    // The overlays stay up for 300 ms after load() is requested. Then
                    // onRenderingDone hides them and reports the render time.
                    binding.stateView.postDelayed({ onRenderingDone() }, 300)
                }

                is Download.Error -> {
                    binding.stateView.apply {
                        isVisible = true
                        binding.loadingView.isVisible = false

                        setState(OdinStateType.ERROR)
                        setStateText("哎呀，系统出了点问题，请点击重试")

                        // The error view and tvReload both call startGeneratePDF, so either tap
                        // starts generation again.
                        setOnClickListener(::onRetryClick)
                    }
                    binding.tvReload.apply {
                        isVisible = true
                        setOnClickListener(::onReloadClick)
                    }
                }

                else -> {}
            }
        }
    }

    private fun onRenderingDone() {
        binding.stateView.isVisible = false
        binding.tvReload.isVisible = false
        binding.loadingView.isVisible = false
        frog.timeRenderingTime(
            stayTime = ((System.currentTimeMillis() - startTime) / 1000).toString(),
            queryId = checkSession.queryId,
            correctType = correctType,
            checkNums = checkNums
        )
    }

    private fun onRetryClick(view: View) {
        viewModel.startGeneratePDF()
    }

    private fun onReloadClick(view: View) {
        viewModel.startGeneratePDF()
    }

    override fun onBackPressed() {
        // Reports the return before the default back handling, which may finish the activity.
        frog.clickReturn(checkSession.queryId, correctType, checkNums)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Release runs even without a session, but the stay-time report is skipped then, matching
        // the early finish in onCreate.
        viewModel.release()
        if (checkSession == null) return
        frog.timeStayTime(
            stayTime = ((System.currentTimeMillis() - startTime) / 1000).toString(),
            queryId = checkSession.queryId,
            correctType = correctType,
            checkNums = checkNums
        )
    }
}
