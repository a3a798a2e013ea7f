/*
 * Hosts the essay-check result page, which shows the checked image and a bottom sheet holding a
 * web view that renders the result JSON. The page follows the session's request manager's result
 * stream, moving between a loading dialog, an error state and a rendered result. The helpers for
 * the bottom sheet, title bar and error view read this activity through the ICheckResultPage
 * properties below. Which web view is used depends on whether the manager replays history or runs
 * a current check. The system back key is ignored, so only the page's own controls can leave it.
 */
package com.cytavel.android.odin.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.CompositionItemInfo
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.business.check.frog.CheckResultFrog
import com.cytavel.android.odin.business.check.frog.getPassedSecondTime
import com.cytavel.android.odin.business.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.business.check.logic.CheckErrorException
import com.cytavel.android.odin.business.check.logic.CheckHistoryRequestManager
import com.cytavel.android.odin.business.check.logic.CheckResultWebViewCache
import com.cytavel.android.odin.business.check.logic.ICheckResultPage
import com.cytavel.android.odin.business.check.logic.initBottomSheetBehavior
import com.cytavel.android.odin.business.check.logic.initMergeQueryView
import com.cytavel.android.odin.business.check.logic.renderBottomBar
import com.cytavel.android.odin.business.check.logic.renderCheckImageMargin
import com.cytavel.android.odin.business.check.logic.renderErrorStateView
import com.cytavel.android.odin.business.check.logic.renderTitleBar
import com.cytavel.android.odin.business.check.ui.CheckLoadingDialog
import com.cytavel.android.odin.business.check.ui.CheckResultImageView
import com.cytavel.android.odin.business.check.ui.CheckResultWebControlView
import com.cytavel.android.odin.business.check.viewmodel.CheckResultViewModel
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.OdinBaseActivity
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.ui.AlertDialogDelegate
import com.cytavel.android.odin.databinding.ActivityCheckresultBinding
import com.cytavel.sessions.api.Binding
import org.json.JSONObject

/**
 * Implements ICheckResultPage so the extension renderers can reach the image view, the bottom
 * sheet, the lifecycle owner and the shared session.
 */
class CheckResultActivity : OdinBaseActivity(), ICheckResultPage {

    private val bindingProperty = viewBinding(ActivityCheckresultBinding::bind)
    private val binding: ActivityCheckresultBinding by bindingProperty

    private val viewModel: CheckResultViewModel by viewModels()

    override val checkSession: CheckSession by Binding(CheckSession::class.java)

    override val checkImage: CheckResultImageView
        get() = binding.checkImage

    override val lifecycleOwner: LifecycleOwner
        get() = this

    override val bottomSheet: View
        get() = binding.layoutBottomSheet

    /**
     * A history manager gets a fresh CheckResultWebControlView, and any other manager takes the
     * cached instance keyed by this activity's toString(). The view is created on first access, in
     * onCreate when it is added to the bottom sheet.
     */
    private val resultWebView by lazy {
        if (checkSession.checkRequestManager is CheckHistoryRequestManager)
            CheckResultWebControlView(this)
        else
            CheckResultWebViewCache.getInstance(this.toString())
    }

    //frog 埋点类
    private val frog = CheckResultFrog()
    // 批改结果页停留时间
    private val startTimeMillis: Long = System.currentTimeMillis()

    companion object {
        // Resets terminateType to 0 on a loading dialog found by its class-name tag, then
        // dismisses that dialog and any normal alert dialog. It is used on both the error and the
        // success outcome.
        private fun dismissLoadingDialogs(activity: CheckResultActivity) {
            (activity.supportFragmentManager.findFragmentByTag(CheckLoadingDialog::class.java.name) as? CheckLoadingDialog)?.terminateType =
                0
            CoreDelegateHelper.uiUtils.dismissFragment(activity, CheckLoadingDialog::class.java)
            AlertDialogDelegate.dismissNormalAlertDialog(activity)
        }
    }

    /**
     * Swallowing the system back key means handleBackPressed is the only route out, through the
     * back icon or the feedback callback.
     */
    override fun onBackPressed() = Unit

    override fun setViewContent() {
        if (checkSession == null) return
        setContentView(R.layout.activity_checkresult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session the page finishes before any listener, web view or observer is set up.
        if (checkSession == null) {
            finish()
            return
        }
        CoreDelegateHelper.uiUtils.setStatusBarReplacer(this, window.decorView, true)
        binding.ivBack.setOnClickListener {
            handleBackPressed()
        }
        binding.tvFeedback.setOnClickListener {
            checkSession.jumpToFeedback(checkSession.queryId, {
                handleBackPressed()
            })
        }

        binding.layoutBottomSheet.addView(resultWebView)
        initBottomSheetBehavior()

        // Each emission re-renders the bottom bar, the title bar and the image margin before it
        // branches on the result type.
        checkSession.checkRequestManager?.checkResult?.observe(this) {
            renderBottomBar()
            renderTitleBar()
            renderCheckImageMargin()

            if (it is ApiResult.Error) {
                dismissLoadingDialogs(this)
                renderErrorStateView(it)
                // The error keeps only the query id carried by a CheckErrorException, or an empty
                // string otherwise, together with an empty bitmap array.
                checkSession.compositionItemInfo =
                    CompositionItemInfo((it.exception as? CheckErrorException)?.queryId ?: "", arrayOf<Bitmap>())
            } else if (it is ApiResult.Loading) {
                // The loading dialog appears only for a current check. It reports one check and
                // the number of submitted image ids, for example 3 ids give checkPics = 3, or 0
                // when the manager has none.
                if (checkSession.checkRequestManager is CheckCurrentRequestManager) {
                    CoreDelegateHelper.uiUtils.showDialog(this, CheckLoadingDialog().apply {
                        checkNums = 1
                        checkPics =
                            (checkSession.checkRequestManager as? CheckCurrentRequestManager)?.submitImageIds?.size
                                ?: 0
                    })
                }
                binding.layoutBottomSheet.isVisible = false
                binding.stateView.isVisible = false
            } else if (it is ApiResult.Success) {
                viewModel.onCheckFinish(it.data)
                dismissLoadingDialogs(this)
                initMergeQueryView(it.data)
                showResultJson(it.data)
                binding.stateView.isVisible = false
                binding.layoutBottomSheet.isVisible = true

                // Each image id is paired with the URL at the same index, so imageUrls needs at
                // least as many entries as imageIds.
                it.data.imageIds.forEachIndexed { index, imageId ->
                    checkSession.downloader.startDownloadTask(imageId, it.data.imageUrls[index])
                }

                // The toast appears only when repeated image ids exist and the session is a
                // current check.
                if (!it.data.repeatImageIds.isNullOrEmpty() && checkSession.isCurrentCheck) {
                    CoreDelegateHelper.uiUtils.toast("部分图片无效/重复，仅保留作文内容")
                }
            }
        }
    }

    private fun showResultJson(data: CheckResultData) {
        // Parses the raw result and adds an isHistory flag matching the manager type, so the page
        // script can tell replayed results from new ones. JSONObject throws on malformed
        // originJson.
        val json = JSONObject(data.originJson).apply {
            if (checkSession.checkRequestManager is CheckHistoryRequestManager) {
                put("isHistory", true)
            }else{
                put("isHistory", false)
            }
        }

        resultWebView.setCheckResultData(json.toString(), data.status)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache is cleared before the session check, so it happens even when onCreate finished
        // early.
        CheckResultWebViewCache.destroy()
        if (checkSession == null) return

        // Reports the time spent on the page, in seconds measured from startTimeMillis, against
        // the session's query id.
        frog.timeCompositionStayTime(
            "1",
            getPassedSecondTime(startTimeMillis),
            checkSession.queryId,
            "single"
        )

    }

    override fun onPause() {
        super.onPause()
        resultWebView.webView?.onVisibilityChanged(false)
    }

    override fun onResume() {
        super.onResume()
        resultWebView.webView?.onResume()
        resultWebView.webView?.onVisibilityChanged(true)

        // Load the result into the web view if it has no content yet
        if (resultWebView.checkResultJson.isBlank()) {
            // Falls back to the result data stored on the session, and does nothing when there is
            // none yet.
            checkSession.checkResultData?.let {
                showResultJson(it)
            }
        }
    }

    /**
     * Records the selected sentence on the session and forwards it to the web view. It then
     * reports the click with that sentence's evaluation type, or -1 when no evaluation item has
     * that id.
     */
    override fun onClickSentenceId(sentenceId: Int) {
        checkSession.currentSentenceId = sentenceId
        resultWebView.onClickSentenceId(sentenceId)

        val sentenceEvaluationItem =
            checkSession.checkResultData?.sentenceEvaluationItems?.find { it.sentenceId == sentenceId }

        frog.clickSentence(
            "1",
            "$sentenceId",
            "${sentenceEvaluationItem?.evaluationType ?: -1}",
            "",
            checkSession.queryId,
            "single",
        )
    }

    /**
     * Marks the web view hidden before calling the base back handling directly, which skips this
     * class's empty onBackPressed.
     */
    private fun handleBackPressed() {
        resultWebView.webView?.onVisibilityChanged(false)
        super.onBackPressed()
    }
}
