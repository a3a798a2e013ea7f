/*
 * Shows the outcome of one composition check and drives the result page from the shared
 * odinCheckSession, which is resolved through Binding and may be null. onCreate checks for a
 * session, builds the views, then observes three LiveData streams on the session's request
 * manager: check, sentence and mark results. Results go into a web control view hosted in the
 * bottom sheet, and check-image downloads start from there. An inner loading indicator runs until
 * the sentence data, the teacher review callback and the mark result have all arrived. Lifecycle
 * hooks tell the web view when it is shown or hidden, resync after a later login, and on destroy
 * cancel requests and unregister the network callback.
 */
package com.cytavel.android.odin.check.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.CompositionItemInfo
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.aggregation.AggregationCameraType
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.databinding.OdinCheckActivityCheckresultBinding
import com.cytavel.android.odin.check.frog.CheckResultFrog
import com.cytavel.android.odin.check.frog.getPassedSecondTime
import com.cytavel.android.odin.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckDemoRequestManager
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.logic.ICheckResultPage
import com.cytavel.android.odin.check.logic.NetworkStatusCallback
import com.cytavel.android.odin.check.logic.initBottomSheetBehavior
import com.cytavel.android.odin.check.logic.initMergeQueryView
import com.cytavel.android.odin.check.logic.onCheckIndexChange
import com.cytavel.android.odin.check.logic.renderBottomBar
import com.cytavel.android.odin.check.logic.renderCheckImageMargin
import com.cytavel.android.odin.check.logic.renderErrorStateView
import com.cytavel.android.odin.check.logic.renderTitleBar
import com.cytavel.android.odin.check.session.CheckPDFSession
import com.cytavel.android.odin.check.ui.CheckLoadingDialog
import com.cytavel.android.odin.check.ui.CheckResultImageView
import com.cytavel.android.odin.check.ui.CheckResultWebControlView
import com.cytavel.android.odin.check.ui.CheckUnloginBottomBar
import com.cytavel.android.odin.check.viewmodel.CheckResultViewModel
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.odin.sdkapi.OdinRouteDelegate
import com.cytavel.android.odin.sdkapi.buildOpenWebViewUrl
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.ui.getAppMainColorRotation
import com.cytavel.android.solar.next.core.ui.getAppMainDrawableColor
import com.cytavel.android.solar.next.core.ui.getAppMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.getButtonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.getDp
import com.cytavel.sessions.api.Binding
import com.cytavel.sessions.api.Sessions
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import org.json.JSONObject

/**
 * Implements ICheckResultPage, whose overridden view and lifecycle properties below expose this
 * page's views to the imported render and init helpers called without a receiver.
 */
class CheckResultActivity :
    OdinBaseActivity(),
    ICheckResultPage {
    // 前端老师评语是否已渲染完成
    private var hasSentenceReviewFinished = false
    /**
     * Bound to the layout set in setViewContent, so views are reachable only after the content
     * view exists.
     */
    val binding by viewBinding(OdinCheckActivityCheckresultBinding::bind)
    val viewModel by viewModels<CheckResultViewModel>()

    /**
     * Resolved through Binding rather than passed in, so setViewContent, onCreate and onDestroy
     * each test for null before touching it.
     */
    override val odinCheckSession: OdinCheckSession by Binding(OdinCheckSession::class.java)
    /**
     * Built on first access, which is initView adding it to the bottom sheet; the last constructor
     * argument is false for a current check and true otherwise.
     */
    val resultWebView by lazy {
        if (odinCheckSession.isCurrentCheck) {
            CheckResultWebControlView(this, null, false)
        } else {
            CheckResultWebControlView(this, null, true)
        }
    }
    val logger = CheckResultFrog()
    /**
     * Taken when the activity object is constructed; onDestroy turns it into the stay time it
     * logs.
     */
    private val pageEnterTime = System.currentTimeMillis()

    /**
     * Lazy so it is created only after onCreate has confirmed a session; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private val networkCallback by lazy {
        NetworkStatusCallback(this)
    }

    override fun setViewContent() {
        // 会话不存在时不加载布局
        if (odinCheckSession == null) return
        setContentView(R.layout.odin_check_activity_checkresult)
    }

    private fun initCheckResultObserver() {
        // Each emission, Loading included, re-renders the bottom bar, title bar and image margin
        // before branching on the result type.
        odinCheckSession.checkRequestManager?.checkResult?.observe(this) {
            renderBottomBar()
            renderTitleBar()
            renderCheckImageMargin()
            when (it) {
                is ApiResult.Error -> {
                    hideLoading()
                    renderErrorStateView(it)
                    // The query id is kept only when the error is a CheckErrorException; otherwise
                    // it falls back to an empty string, and the bitmap list is reset to empty
                    // either way.
                    val exception = it.exception as? CheckErrorException
                    odinCheckSession.compositionItemInfo = CompositionItemInfo(
                        queryId = exception?.queryId.orEmpty(),
                        checkBitmapList = emptyArray<Bitmap?>()
                    )
                }
                is ApiResult.Loading -> {
                    // The loading dialog appears only for a current request; checkPics is the
                    // number of submitted image ids, or 0 when that list is missing.
                    if (odinCheckSession.checkRequestManager is CheckCurrentRequestManager) {
                        CoreDelegateHelper.getUIUtils().showDialog(
                            this,
                            CheckLoadingDialog().apply {
                                checkNums = 1
                                checkPics =
                                    (odinCheckSession.checkRequestManager as? CheckCurrentRequestManager)?.submitImageIds?.size ?: 0
                                originalImg = odinCheckSession.uploader.albumImageUri
                            }
                        )
                    }
                    if (odinCheckSession.isCurrentCheck) {
                        binding.layoutBottomSheet.visibility = View.GONE
                    }
                    binding.stateView.visibility = View.GONE
                }
                is ApiResult.Success -> {
                    // The view model is told first, then the merge view and the web view get the
                    // data, and the state view is hidden before downloads start.
                    viewModel.onCheckFinish(data = it.data)

                    initMergeQueryView(it.data)
                    setCheckResultData(it.data)
                    binding.stateView.visibility = View.GONE
                    // imageIds and imageUrls are paired by index, so imageUrls needs an entry at
                    // every index of imageIds; for example, ids [a, b] need urls [u0, u1].
                    it.data.imageIds.forEachIndexed { index, imageId ->
                        val imageUrl = it.data.imageUrls[index]
                        odinCheckSession.downloader.startDownloadTask(
                            imageId = imageId,
                            imageUrl = imageUrl
                        )
                    }
                    // 部分图片无效或重复时提示
                    if (!it.data.repeatImageIds.isNullOrEmpty()) {
                        // The toast is shown only for a current check and only while the bottom
                        // sheet is visible.
                        if (odinCheckSession.isCurrentCheck && bottomSheet.visibility == View.VISIBLE) {
                            CoreDelegateHelper.getUIUtils().toast("部分图片无效/重复，仅保留作文内容")
                        }
                    }
                    // Inner loading starts here, and only hideInnerLoading or a sentence error
                    // ends it.
                    showInnerLoading()
                    renderUnloginBar()
                }
            }
        }

        // A sentence error sends an empty array with status 100 and ends the inner loading at
        // once, without waiting for the review or mark result.
        odinCheckSession.checkRequestManager?.sentenceResult?.observe(this) {
            when (it) {
                is ApiResult.Error -> {
                    resultWebView.setSentenceData("[]", status = 100)
                    binding.checkInnerLoading.loadFinish()
                }
                ApiResult.Loading -> {
                }
                is ApiResult.Success -> {
                    // A current check gets the polish payload, while other checks get the plain
                    // sentence data with status 0.
                    if (odinCheckSession.isCurrentCheck) {
                        resultWebView.setSentencePolishData(it.data.originJson)
                        // 对于单句批改的情况，默认跳转并高亮该句
                        if (it.data.sentenceEvaluationItems.size == 1 && odinCheckSession.currentTabId == 1) {
                            it.data.sentenceEvaluationItems.first().sentenceId.let { sentenceId ->
                                onCheckIndexChange(tab = 1, sentenceId = sentenceId)
                            }
                        }
                        // Once the full polish is done, only the loading text changes; ending the
                        // loading is left to hideInnerLoading.
                        if (it.data.fullPolishFinished) {
                            binding.checkInnerLoading.updateLoadingText()
                        }
                    } else {
                        resultWebView.setSentenceData(it.data.originJson, status = 0)
                    }
                    // The merge view is re-rendered from the cached check result, so it reflects
                    // the sentence data that just arrived.
                    odinCheckSession.checkResultData?.also { checkResult ->
                        initMergeQueryView(checkResult)
                    }
                }
            }
        }
        // Success and Error are treated the same: either re-renders the merge view from the cached
        // check result, and Loading does nothing.
        odinCheckSession.checkRequestManager?.markResult?.observe(this) {
            when (it) {
                is ApiResult.Success, is ApiResult.Error -> {
                    odinCheckSession.checkResultData?.also { checkResult ->
                        initMergeQueryView(checkResult)
                    }
                }
                ApiResult.Loading -> {
                }
            }
        }
    }

    private fun initView() {
        // The status bar is replaced on the decor view before the click listeners and the bottom
        // sheet are set up.
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, true)
        binding.ivBack.setOnClickListener {
            onBackPressedInternal()
        }
        binding.ivBackImmerse.setOnClickListener {
            onBackPressedInternal()
        }
        binding.tvFeedback.setOnClickListener {
            onClickFeedback()
        }
        binding.ivFeedbackImmerse.setOnClickListener {
            onClickFeedback()
        }
        // The web view must be in the bottom sheet before initBottomSheetBehavior runs and before
        // the observers push data into it.
        binding.layoutBottomSheet.addView(resultWebView)
        // The button fill is a two-color app-theme gradient at the app's rotation with a 22dp
        // corner radius; the text color comes from the same theme helpers.
        binding.tvBottomRight.background = GradientDrawable().apply {
            colors = intArrayOf(getAppMainDrawableColor(), getAppMainEndDrawableColor())
            orientation = getAppMainColorRotation()
            cornerRadius = getDp(22f)
        }
        binding.tvBottomRight.setTextColor(getButtonConfirmTextColor())
        initBottomSheetBehavior()
    }

    /**
     * The web view is told it is hidden first, then super.onBackPressed is called directly because
     * this class's own onBackPressed is empty.
     */
    fun onBackPressedInternal() {
        resultWebView.webView?.onVisibilityChanged(isVisible = false)
        super.onBackPressed()
    }

    fun onClickFeedback() {
        // Worked cases: no check result gives 1, tab 0 gives 2, and any other tab gives 3.
        val subType = when {
            odinCheckSession.checkResultData == null -> 1
            odinCheckSession.currentTabId == 0 -> 2
            else -> 3
        }
        val feedbackUrl = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/feedback-qa.html#/"
        // fromType is "4" when checkMode is 0 and "11" for any other mode.
        val webUrl = Uri.parse(feedbackUrl).buildUpon()
            .appendQueryParameter("queryId", odinCheckSession.queryId)
            .appendQueryParameter("fromType", if (odinCheckSession.checkMode == 0) "4" else "11")
            .appendQueryParameter("subType", subType.toString())
            .build().toString()

        logger.clickFeedback(
            type = odinCheckSession.checkResultErrorType.toString(),
            rn = "1",
            correctid = odinCheckSession.queryId,
            correctType = "single"
        )
        // A logged-out user is sent to login with the feedback page as the success route, and the
        // return keeps the page from also opening now.
        if (!CoreDelegateHelper.getUserManager().isLogin()) {
            CoreDelegateHelper.getUserManager().toLogin(
                activity = this,
                loginParams = null,
                loginSuccessRouter = buildOpenWebViewUrl(url = webUrl, needLogin = false)
            )
            return
        }
        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            context = this,
            title = "",
            url = webUrl,
            config = OdinProductConfig()
        )
    }

    private fun renderUnloginBar() {
        // Nothing is done once the activity is destroyed or finishing, and demo checks never show
        // the bar.
        if (!isDestroyed && !isFinishing) {
            if (odinCheckSession.checkRequestManager is CheckDemoRequestManager) {
                return
            }
            // The bar needs both a logged-out user and a loaded check result; any other case hides
            // the container.
            if (!CoreDelegateHelper.getUserManager().isLogin() && odinCheckSession.checkResultData != null) {
                binding.flUnloginContainer.visibility = View.VISIBLE
                // Clearing the container first keeps repeated calls, such as each check success or
                // a later resume, from stacking ComposeViews.
                binding.flUnloginContainer.removeAllViews()
                binding.flUnloginContainer.addView(
                    ComposeView(this).apply {
                        setContent {
                            CheckUnloginBottomBar {
                                CoreDelegateHelper.getUserManager().toLogin(
                                    activity = this@CheckResultActivity,
                                    loginParams = mapOf("loginTitle" to "登录保存本次批改记录")
                                )
                            }
                        }
                    }
                )
            } else {
                binding.flUnloginContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 生成 PDF 会话并打开预览
     */
    fun saveReviewResult() {
        // The floating PDF session is created and filled from the check session before the preview
        // activity is started.
        Sessions.createFloating<CheckPDFSession>(activity = this) {
            CheckPDFSession()
        }.apply {
            queryId = odinCheckSession.queryId
            commentStyleId = odinCheckSession.checkStyleId
            checkMode = odinCheckSession.checkMode
            gradeId = odinCheckSession.checkGrade
        }

        startActivity(Intent(this, CheckPDFPreviewActivity::class.java))

        logger.clickEvaluateFloatSave(
            rn = "1",
            correctid = odinCheckSession.queryId,
            correctType = "single",
            correctBatchId = "",
            pagesource = "0",
            correctMode = odinCheckSession.correctMode.toString()
        )
    }

    private fun setCheckResultData(checkResult: CheckResultData) {
        // isHistory is forced to false on the JSON object; org.json throws if originJson is not a
        // valid JSON object.
        resultWebView.setCheckResultData(
            JSONObject(checkResult.originJson).apply { put("isHistory", false) }.toString(),
            checkResult.status
        )
    }

    override fun showInnerLoading() {
        // Only a current check shows inner loading, so for other checks the later loadFinish calls
        // meet a loader that never started.
        if (odinCheckSession.isCurrentCheck) {
            binding.checkInnerLoading.startLoading()
        }
    }

    /**
     * Called from onSentenceReviewFinish once the current image download has finished; the loader
     * also needs a mark result value before it closes.
     */
    override fun hideInnerLoading() {
        // 句子结果与老师评语都已返回后才结束内部加载
        if (odinCheckSession.checkRequestManager?.sentenceResult?.value != null &&
            hasSentenceReviewFinished
        ) {
            odinCheckSession.checkRequestManager?.markResult?.value?.apply {
                binding.checkInnerLoading.loadFinish()
            }
        }
    }

    /**
     * Exits early while the check result is still Loading, so the observer's Error branch closes
     * the dialog only after a final result.
     */
    override fun hideLoading() {
        // 批改结果仍在加载中时不关闭
        if (odinCheckSession.checkRequestManager?.checkResult?.value is ApiResult.Loading) return
        // The dialog's terminateType is set to 0 and the alert is dismissed before the fragment
        // itself is dismissed.
        val loading =
            supportFragmentManager.findFragmentByTag(CheckLoadingDialog::class.java.name) as? CheckLoadingDialog
        if (loading != null) {
            loading.terminateType = 0
            AlertDialogDelegate.dismissNormalAlertDialog(this)
        }
        CoreDelegateHelper.getUIUtils().dismissFragment(this, CheckLoadingDialog::class.java)
    }

    /**
     * The overrides below return binding views or the activity itself, so they are valid only
     * after the content view is set.
     */
    override val bottomSheet: View
        get() = binding.layoutBottomSheet

    override val checkImage: CheckResultImageView
        get() = binding.checkImage

    override val checkImageCover: View
        get() = binding.checkImageCover

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * The flag is set first so a later hideInnerLoading call can pass; the attempt here runs only
     * if the current image has finished downloading.
     */
    override fun onSentenceReviewFinish() {
        hasSentenceReviewFinished = true
        if (odinCheckSession.hasCurrentImageDownloadFinish()) {
            hideInnerLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 会话不存在时直接关闭页面
        if (odinCheckSession == null) {
            finish()
            return
        }
        // initView comes before the observers because their handlers write into resultWebView and
        // the bottom sheet it sets up.
        initView()
        initCheckResultObserver()
        networkCallback.registerNetworkCallback()
    }

    override fun onPause() {
        super.onPause()
        // Only visibility is reported on pause; onResume calls both onResume and the visible flag.
        resultWebView.webView?.onVisibilityChanged(isVisible = false)
    }

    override fun onResume() {
        super.onResume()
        resultWebView.webView?.onResume()
        resultWebView.webView?.onVisibilityChanged(isVisible = true)
        // Re-pushes the cached check result when the web view holds none; both Boolean sides are
        // evaluated, so the !! follows a non-null check.
        if (resultWebView.checkResultJson.isBlank().and(odinCheckSession.checkResultData != null)) {
            setCheckResultData(odinCheckSession.checkResultData!!)
        }
        // 示例批改不展示反馈入口
        if (odinCheckSession.checkRequestManager is CheckDemoRequestManager) {
            binding.tvFeedback.visibility = View.GONE
            binding.ivFeedbackImmerse.visibility = View.GONE
        }
        // Any resume while logged out sets the flag, so the first resume after logging in syncs
        // the query and re-renders the login bar.
        if (viewModel.getTriggerSyncWhenPageResume() && CoreDelegateHelper.getUserManager().isLogin()) {
            viewModel.syncCurrentQuery()
            renderUnloginBar()
        }
        if (!CoreDelegateHelper.getUserManager().isLogin()) {
            viewModel.setTriggerSyncWhenPageResume(true)
        }
    }

    /**
     * The empty body makes the system back action do nothing.
     */
    override fun onBackPressed() {
        // 屏蔽系统返回，仅通过页面内的返回按钮退出
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without a session there is nothing to log or cancel; the same null check cut onCreate
        // short.
        if (odinCheckSession == null) return
        logger.timeCompositionStayTime(
            rn = "1",
            second = getPassedSecondTime(pageEnterTime),
            correctid = this.odinCheckSession.queryId,
            correctType = "single",
            correctMode = odinCheckSession.correctMode.toString()
        )
        // Pending requests are cancelled and the network callback registered in onCreate is
        // released.
        odinCheckSession.checkRequestManager?.cancel()
        networkCallback.unRegisterNetworkCallback()
    }

    override fun onClickSentenceId(sentenceId: Int) {
        // The tapped sentence id is stored on the item info and sent to the web view; the log
        // records its evaluationType, or "-1" when the id is not in checkSentenceData.
        odinCheckSession.compositionItemInfo?.currentSentenceId = sentenceId
        resultWebView.onClickSentenceId(sentenceId)
        logger.clickSentence(
            rn = "1",
            order = "$sentenceId",
            good = odinCheckSession.checkSentenceData.find {
                it.sentenceId == sentenceId
            }?.evaluationType?.toString() ?: "-1",
            label = "",
            correctid = odinCheckSession.queryId,
            correctType = "single"
        )
    }

    /**
     * 分享批改结果
     */
    fun shareCheckResult() {
        resultWebView.onCheckShareClick()
        logger.clickEvaluateFloatShare(
            rn = "1",
            guide = "0",
            correctid = this.odinCheckSession.queryId,
            correctType = "single",
            pagesource = "0",
            correctMode = odinCheckSession.correctMode.toString()
        )
    }

    /**
     * 润色的全文对比
     */
    fun comparePolishResult() {
        // Placeholders are replaced literally; for example, query q1 at grade 5 through a current
        // request gives queryId=q1&grade=5&checkScene=0, and other managers give checkScene=2.
        val compareUrl = "/h5/odin-web-check-composition/polish-full-text.html" +
            "?queryId={queryId}&grade={grade}&checkScene={checkScene}#/"
        val webUrl = Uri.parse(
            OdinDelegateHelper.getUrlUtilsDelegate().host + compareUrl
                .replace("{queryId}", odinCheckSession.queryId)
                .replace("{grade}", odinCheckSession.checkGrade.toString())
                .replace(
                    "{checkScene}",
                    if (odinCheckSession.checkRequestManager is CheckCurrentRequestManager) "0" else "2"
                )
        )
            .buildUpon()
            .appendQueryParameter("checkMode", odinCheckSession.checkMode.toString())
            .build().toString()
        logger.clickEvaluateFloatRetouching(
            rn = "1",
            correctid = odinCheckSession.queryId,
            correctType = "single",
            correctBatchId = "",
            pagesource = "0",
            correctMode = odinCheckSession.correctMode.toString()
        )
        // Demo checks skip login; a logged-out user on a real check logs in first with the compare
        // page as the success route.
        if (!CoreDelegateHelper.getUserManager().isLogin() &&
            odinCheckSession.checkRequestManager !is CheckDemoRequestManager
        ) {
            CoreDelegateHelper.getUserManager().toLogin(
                activity = this,
                loginParams = mapOf("loginTitle" to "登录查看润色结果"),
                loginSuccessRouter = buildOpenWebViewUrl(url = webUrl, needLogin = false)
            )
        } else {
            CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
                context = this,
                title = "",
                url = webUrl,
                config = OdinProductConfig()
            )
        }
    }

    /**
     * 再拍一次
     */
    fun takePhotoAgain() {
        // The page finishes first; a NONE aggregation type opens the check camera, and any other
        // type opens the aggregation camera.
        finish()
        if (odinCheckSession.fromAggregationType != AggregationCameraType.NONE) {
            LeoServiceRegistry.getService(OdinRouteDelegate::class.java).toAggregationCamera()
        } else {
            CheckManager.toCheckCamera(activity = this)
        }
    }
}
