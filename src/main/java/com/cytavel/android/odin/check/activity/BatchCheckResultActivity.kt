/*
 * Shows the results of a batch of checked compositions, one tab per composition, with the
 * composition image on top and a result web view in a bottom sheet. Data comes from the session's
 * batchCheckRequestManager through three observed sources: checkResult holds the per-composition
 * list, and sentenceResult and markResult are maps keyed by composition index. When checkResult
 * succeeds, composition 0 is selected and the tab indicator is built. Tab clicks and image swipes
 * both go through onClickIndicator to setCompositionData, which moves
 * odinCheckSession.batchCurrentCompositionIndex. Every map lookup and log row number is keyed on
 * that index, so it must be updated before sentence and mark data are replayed.
 */
package com.cytavel.android.odin.check.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.batchcheck.initBottomSheetBehavior
import com.cytavel.android.odin.check.batchcheck.renderBottomBar
import com.cytavel.android.odin.check.batchcheck.renderCheckImageMargin
import com.cytavel.android.odin.check.batchcheck.renderErrorStateView
import com.cytavel.android.odin.check.batchcheck.renderTitleBar
import com.cytavel.android.odin.check.batchcheck.ui.CommonPagerIndicator
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.MarkResultData
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.databinding.OdinCheckActivityBatchcheckresultBinding
import com.cytavel.android.odin.check.frog.CheckResultFrog
import com.cytavel.android.odin.check.frog.getPassedSecondTime
import com.cytavel.android.odin.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.ICheckResultPage
import com.cytavel.android.odin.check.logic.NetworkStatusCallback
import com.cytavel.android.odin.check.logic.initMergeQueryView
import com.cytavel.android.odin.check.logic.onCheckIndexChange
import com.cytavel.android.odin.check.logic.onShowCheckWebView
import com.cytavel.android.odin.check.logic.showCheckBottomBar
import com.cytavel.android.odin.check.logic.triggerWebViewHalfExpanded
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.session.CheckPDFSession
import com.cytavel.android.odin.check.ui.CheckLoadingDialog
import com.cytavel.android.odin.check.ui.CheckResultImageView
import com.cytavel.android.odin.check.ui.CheckResultWebControlView
import com.cytavel.android.odin.check.viewmodel.CheckResultViewModel
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.dp
import com.cytavel.sessions.api.Binding
import com.cytavel.sessions.api.Sessions
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.json.JSONObject

class BatchCheckResultActivity : OdinBaseActivity(), ICheckResultPage {

    /**
     * Binds against the layout set in setViewContent, so it is only usable after that layout is in
     * place.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val binding by viewBinding(OdinCheckActivityBatchcheckresultBinding::bind)
    val viewModel by viewModels<CheckResultViewModel>()
    private val mFragmentContainerHelper: FragmentContainerHelper = FragmentContainerHelper()
    /**
     * Provided through the sessions Binding delegate; nearly every method reads and writes shared
     * check state on it rather than keeping its own copy.
     */
    override val odinCheckSession: OdinCheckSession by Binding(OdinCheckSession::class.java)
    @Suppress("MemberVisibilityCanBePrivate")
    val resultWebView by lazy {
        // Lazily created on first access, which is normally initView adding it to the bottom
        // sheet. The third constructor argument is false for a current check and true otherwise.
        if (odinCheckSession.isCurrentCheck) {
            CheckResultWebControlView(this, null, false)
        } else {
            CheckResultWebControlView(this, null, true)
        }
    }
    val logger = CheckResultFrog()
    val monitor = CheckMonitorKLog()
    /**
     * Start time for the stay-time log. onClickIndicator resets it on each switch, so every
     * composition's stay is measured separately, and onDestroy logs the last one.
     */
    private var pageEnterTime = System.currentTimeMillis()
    private val networkCallback by lazy { NetworkStatusCallback(this) }

    // 记录每篇作文的句子点评是否完成
    private val sentenceReviewMap = mutableMapOf<Int, Boolean>()

    /**
     * Skips inflating the layout when no session is bound; onCreate then finishes the activity.
     */
    override fun setViewContent() {
        if (odinCheckSession == null) return
        setContentView(R.layout.odin_check_activity_batchcheckresult)
    }

    override val bottomSheet: View
        get() = binding.layoutBottomSheet

    override val checkImage: CheckResultImageView
        get() = binding.checkImage

    override val checkImageCover: View
        get() = binding.checkImageCover

    /**
     * Returns early while checkResult is still Loading, so the loading dialog stays up. Otherwise
     * it resets terminateType on the dialog if one is found, dismisses the alert dialog, and
     * removes the dialog fragment by class.
     */
    override fun hideLoading() {
        if (odinCheckSession.batchCheckRequestManager?.checkResult?.value is ApiResult.Loading) return
        val checkLoadingDialog = supportFragmentManager
            .findFragmentByTag(CheckLoadingDialog::class.java.name) as? CheckLoadingDialog
        checkLoadingDialog?.let {
            it.terminateType = 0
            AlertDialogDelegate.dismissNormalAlertDialog(this)
        }
        CoreDelegateHelper.getUIUtils().dismissFragment(this, CheckLoadingDialog::class.java)
    }

    override fun showInnerLoading() {
        // Only a current check shows the inner loading view; history results never start it.
        if (odinCheckSession.isCurrentCheck) {
            binding.checkInnerLoading.startLoading()
        }
    }

    override fun hideInnerLoading() {
        // Finishes the inner loading only when both the sentence review and the mark result for
        // the current composition are done. Either one alone leaves it running.
        if (hasSentenceFinish() && hasMarkFinish()) {
            binding.checkInnerLoading.loadFinish()
        }
    }

    override fun onSentenceReviewFinish() {
        // Records completion for whichever composition is current at call time. It also hides the
        // loading view, but only once that composition's images have finished downloading.
        sentenceReviewMap[odinCheckSession.batchCurrentCompositionIndex] = true
        if (odinCheckSession.hasCurrentImageDownloadFinish()) {
            hideInnerLoading()
        }
    }

    /**
     * Stores the tapped sentence id and forwards it to the web view. It then logs the sentence's
     * evaluationType, or -1 when no sentence in checkSentenceData has that id. rn is 1-based, so
     * index 0 logs as "1".
     */
    override fun onClickSentenceId(id: Int) {
        odinCheckSession.compositionItemInfo?.currentSentenceId = id
        resultWebView.onClickSentenceId(id)
        val sentence = odinCheckSession.checkSentenceData.firstOrNull {
            it.sentenceId == id
        }
        logger.clickSentence(
            rn = "${odinCheckSession.batchCurrentCompositionIndex + 1}",
            order = "$id",
            good = "${sentence?.evaluationType ?: -1}",
            label = "",
            correctid = odinCheckSession.queryId,
            correctType = "multiple",
            correctBatchId = odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
        )
    }

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * True only when the markResult entry for the current index is Success with non-null data. A
     * missing manager, a missing entry, Loading or Error all give false.
     */
    private fun hasMarkFinish(): Boolean {
        return (odinCheckSession.batchCheckRequestManager?.markResult?.value
            ?.get(odinCheckSession.batchCurrentCompositionIndex) as? ApiResult.Success)?.data != null
    }

    /**
     * Needs both the server's finished flag and the local review flag for the current index. For
     * example, finished = true while onSentenceReviewFinish has not yet run for index 2 still
     * gives false.
     */
    private fun hasSentenceFinish(): Boolean {
        val sentenceResultData = (odinCheckSession.batchCheckRequestManager?.sentenceResult?.value
            ?.get(odinCheckSession.batchCurrentCompositionIndex) as? ApiResult.Success)
            ?.data ?: return false
        return sentenceResultData.finished && sentenceReviewMap[odinCheckSession.batchCurrentCompositionIndex] == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session is checked again here because setViewContent may have skipped the layout.
        // Nothing below can run without the session.
        if (odinCheckSession == null) {
            finish()
            return
        }
        // initView adds the web view and the swipe handler before the observers start delivering
        // results into them. The network callback registered here is unregistered in onDestroy.
        initView()
        initCheckResultObserver()
        networkCallback.registerNetworkCallback()
    }

    override fun onResume() {
        super.onResume()
        resultWebView.webView?.onResume()
        resultWebView.webView?.onVisibilityChanged(true)
        // Reloads the web view from the session's current result only when it holds no JSON yet,
        // so existing content is not pushed again on each resume.
        if (resultWebView.checkResultJson.isBlank()) {
            odinCheckSession.checkResultData?.let {
                setCheckResultData(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resultWebView.webView?.onVisibilityChanged(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs the stay time of the composition still on screen, then releases the request manager
        // and the network callback. These steps are skipped when no session was bound.
        if (odinCheckSession == null) return
        logger.timeCompositionStayTime(
            rn = "${odinCheckSession.batchCurrentCompositionIndex + 1}",
            second = getPassedSecondTime(pageEnterTime),
            correctid = odinCheckSession.queryId,
            correctType = "multiple",
            correctMode = "${odinCheckSession.correctMode}"
        )
        odinCheckSession.batchCheckRequestManager?.release()
        networkCallback.unRegisterNetworkCallback()
    }

    /**
     * The system back action does nothing. Leaving goes through ivBack and onBackPressedInternal
     * instead.
     */
    override fun onBackPressed() {}

    private fun initView() {
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, true)
        binding.ivBack.setOnClickListener {
            onBackPressedInternal()
        }
        binding.tvFeedback.setOnClickListener {
            // subType is 1 when there is no check result data, 2 when tab 0 is showing, and 3 for
            // any other tab.
            val subType = if (odinCheckSession.checkResultData == null) {
                1
            } else if (odinCheckSession.currentTabId == 0) {
                2
            } else {
                3
            }
            val url = Uri.parse(OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/feedback-qa.html#/")
                .buildUpon()
                .appendQueryParameter("queryId", odinCheckSession.queryId)
                .appendQueryParameter("batchQueryId", odinCheckSession.batchCheckRequestManager?.batchQueryId ?: "")
                .appendQueryParameter("fromType", if (odinCheckSession.checkMode == 0) "8" else "12")
                .appendQueryParameter("subType", subType.toString())
                .build()
                .toString()
            CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
                this, "", url, OdinProductConfig(), true, true, true
            )
            logger.clickFeedback(
                "${odinCheckSession.checkResultErrorType}",
                "${odinCheckSession.batchCurrentCompositionIndex + 1}",
                odinCheckSession.queryId,
                "multiple",
                odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
            )
        }
        binding.layoutBottomSheet.addView(resultWebView)
        // A positive offset moves to the previous composition; zero or negative moves to the next.
        // Targets outside 0 until checkNumber are ignored. For example, swiping back at index 0
        // gives -1, which is ignored.
        binding.checkImage.onViewSwipe = { offset ->
            var targetIndex = odinCheckSession.batchCurrentCompositionIndex
            if (offset > 0f) {
                targetIndex--
            } else {
                targetIndex++
            }
            if (targetIndex >= 0 && targetIndex < odinCheckSession.checkNumber) {
                onClickIndicator(targetIndex)
            }
        }
        initBottomSheetBehavior()
    }

    private fun initCheckResultObserver() {
        odinCheckSession.batchCheckRequestManager?.checkResult?.observe(this) { result ->
            renderBottomBar()
            renderTitleBar()
            renderCheckImageMargin()
            when (result) {
                is ApiResult.Error -> {
                    hideLoading()
                    renderErrorStateView(result)
                }

                is ApiResult.Loading -> {
                    // Only a current batch request shows the modal loading dialog and hides the
                    // sheet and state view. Other managers show the inline state view with a
                    // loading text instead.
                    if (odinCheckSession.batchCheckRequestManager is BatchCheckCurrentRequestManager) {
                        val dialog = CheckLoadingDialog()
                        dialog.checkType = CheckType.MULTI
                        // checkNums counts image lists and checkPics counts all images in them.
                        // For example, lists of sizes 2 and 3 give checkNums 2 and checkPics 5.
                        dialog.checkNums = (odinCheckSession.batchCheckRequestManager as? BatchCheckCurrentRequestManager)
                            ?.imageList?.size ?: 0
                        dialog.checkPics = (odinCheckSession.batchCheckRequestManager as? BatchCheckCurrentRequestManager)
                            ?.imageList?.sumOf { it.size } ?: 0
                        dialog.originalImg = odinCheckSession.uploader.albumImageUri
                        CoreDelegateHelper.getUIUtils().showDialog(this, dialog)
                        if (odinCheckSession.isCurrentCheck) {
                            binding.layoutBottomSheet.visibility = View.GONE
                        }
                        binding.stateView.visibility = View.GONE
                    } else {
                        binding.stateView.setStateText("加载中")
                        binding.stateView.setState(OdinStateType.LOADING)
                        binding.stateView.visibility = View.VISIBLE
                    }
                }

                is ApiResult.Success -> {
                    // Selects the first composition. setCompositionData returns early when the
                    // session index is already 0, and then nothing is reloaded here.
                    setCompositionData(0)
                    binding.stateView.visibility = View.GONE
                    initIndicator(result)
                    val checkResultData = odinCheckSession.checkResultData
                    // The web view is revealed when there is no current result data or its status
                    // is non-zero.
                    if (checkResultData == null || checkResultData.status != 0) {
                        onShowCheckWebView()
                    }
                }
            }
        }
        // Both maps are delivered whole, but the update methods only read the entry for the
        // current index.
        odinCheckSession.batchCheckRequestManager?.sentenceResult?.observe(this) {
            updateSentenceData(it)
        }
        odinCheckSession.batchCheckRequestManager?.markResult?.observe(this) {
            updateMarkData(it)
        }
    }

    /**
     * Builds one tab per composition in the success list. attachMagicIndicator lets
     * handlePageSelected in onClickIndicator move the selection later.
     */
    private fun initIndicator(result: ApiResult.Success<List<CheckResultData>>) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = result.data.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = CommonPagerIndicator(context)
                indicator.drawableHeight = 8.dp
                indicator.drawableWidth = 42.dp
                indicator.indicatorDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.odin_check_result_batch_indicator,
                    null
                )
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = 6.dp
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = object : ColorTransitionPagerTitleView(context) {

                    // Selection state is shown by weight as well as colour: normal when
                    // deselected, bold when selected.
                    override fun onDeselected(index: Int, totalCount: Int) {
                        setTypeface(null, Typeface.NORMAL)
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        setTypeface(null, Typeface.BOLD)
                    }
                }
                titleView.normalColor = 0xFF333333.toInt()
                titleView.selectedColor = 0xFF272727.toInt()
                // Tab labels are 1-based, so index 0 reads as composition 1.
                val indicatorText = "作文${index + 1}"
                titleView.setText(indicatorText)
                titleView.setOnClickListener {
                    onClickIndicator(index)
                }
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

                // The switch event is logged each time the navigator creates a title view, not
                // when the tab is tapped.
                val checkResultData =
                    (odinCheckSession.batchCheckRequestManager?.checkResult?.value as? ApiResult.Success)
                        ?.data?.getOrNull(index)
                logger.eventSwitchComposition(
                    rn = "${index + 1}",
                    correctid = checkResultData?.id ?: "",
                    correctType = "multiple",
                    nums = odinCheckSession.checkNumber.toString(),
                    correctBatchId = odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
                )
                return titleView
            }

        }
        binding.magicIndicator.navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(binding.magicIndicator)
    }

    private fun onClickIndicator(index: Int) {
        // The target composition is read before anything changes, while the stay-time log below
        // still uses the old index. That order is needed so the stay time is logged for the
        // composition being left.
        val checkResultData = (odinCheckSession.batchCheckRequestManager?.checkResult?.value
                as? ApiResult.Success)?.data?.getOrNull(index)
        logger.timeCompositionStayTime(
            rn = "${odinCheckSession.batchCurrentCompositionIndex + 1}",
            second = getPassedSecondTime(pageEnterTime),
            correctid = odinCheckSession.queryId,
            correctType = "multiple",
            correctMode = "${odinCheckSession.correctMode}"
        )
        pageEnterTime = System.currentTimeMillis()
        // The indicator is moved even when setCompositionData later returns early because the
        // index is unchanged.
        mFragmentContainerHelper.handlePageSelected(index)
        odinCheckSession.switchCheckTime = System.currentTimeMillis()
        setCompositionData(index)
        triggerWebViewHalfExpanded()

        logger.clickSwitchComposition(
            rn = "${index + 1}",
            correctid = checkResultData?.id ?: "",
            correctType = "multiple",
            nums = odinCheckSession.checkNumber.toString(),
            correctBatchId = odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
        )
        if (odinCheckSession.isCurrentCheck) {
            // The switch monitor runs only for current checks. Missing data appears as the string
            // "null" through the templates.
            monitor.monitorOnClickSwitchComposition(
                batchQueryId = "${odinCheckSession.batchCheckRequestManager?.batchQueryId}",
                queryId = "${checkResultData?.id}",
                queryStatus = "${checkResultData?.status}"
            )
        }
    }

    private fun setCheckResultData(checkResult: CheckResultData) {
        // JSONObject throws on text that is not valid JSON. isHistory is always written as false
        // before the text reaches the web view.
        val json = JSONObject(checkResult.originJson)
        json.put("isHistory", false)
        resultWebView.setCheckResultData(json.toString(), checkResult.status)
    }

    /**
     * Returns without changes when no success list is present, the index is out of range, or the
     * index is already current. Repeated taps on the same tab therefore do nothing.
     */
    private fun setCompositionData(index: Int) {
        val checkResultList = (odinCheckSession.batchCheckRequestManager?.checkResult?.value
                as? ApiResult.Success)?.data ?: return
        val checkResult = checkResultList.getOrNull(index) ?: return
        if (odinCheckSession.batchCurrentCompositionIndex == index) return
        odinCheckSession.batchCurrentCompositionIndex = index
        // Clears the selected sentence so no sentence from the previous composition stays
        // highlighted.
        odinCheckSession.compositionItemInfo?.currentSentenceId = -1
        viewModel.onCheckFinish(checkResult)
        odinCheckSession.batchCheckRequestManager?.startFetchComposition(index)
        // Each image id is paired with the URL at the same position in imageUrls.
        checkResult.imageIds.forEachIndexed { i, it ->
            odinCheckSession.downloader.startDownloadTask(it, checkResult.imageUrls[i])
        }
        // Because && binds tighter than ||, this reads as (sentence finished and images
        // downloaded) or status non-zero. A failed composition therefore never shows the spinner.
        if (hasSentenceFinish() && odinCheckSession.hasCurrentImageDownloadFinish() || checkResult.status != 0) {
            binding.checkInnerLoading.loadFinish()
        } else {
            showInnerLoading()
        }
        // Resets the image cover to fully opaque for the newly selected composition.
        checkImageCover.alpha = 1f
        initMergeQueryView(checkResult)
        setCheckResultData(checkResult)
        // Replays the latest sentence and mark maps now that the index has changed. Results that
        // arrived while another composition was shown are rendered immediately.
        updateSentenceData(
            odinCheckSession.batchCheckRequestManager?.sentenceResult?.value ?: emptyMap()
        )
        updateMarkData(
            odinCheckSession.batchCheckRequestManager?.markResult?.value ?: emptyMap()
        )
        // The invalid or repeated image toast appears only for a current check with repeat ids and
        // a visible bottom sheet.
        if (!checkResult.repeatImageIds.isNullOrEmpty()
            && odinCheckSession.isCurrentCheck && bottomSheet.visibility == View.VISIBLE
        ) {
            CoreDelegateHelper.getUIUtils().toast("部分图片无效/重复，仅保留作文内容")
        }
        // A non-zero status hides the bottom bar and logs the no-result event. Status 0 shows the
        // bar again.
        if (checkResult.status != 0) {
            binding.llBottomBar.visibility = View.GONE
            logger.eventNoResult(
                type = "${checkResult.status}",
                rn = "${index + 1}",
                correctid = odinCheckSession.queryId,
                correctType = "multiple",
                correctBatchId = odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
            )
        } else {
            showCheckBottomBar(binding.llBottomBar)
        }
    }

    /**
     * Only the current index is rendered. Entries for other compositions wait until
     * setCompositionData replays them.
     */
    private fun updateSentenceData(it: Map<Int, ApiResult<SentenceMarkResultData>>) {
        val result = it[odinCheckSession.batchCurrentCompositionIndex]
        when (result) {
            is ApiResult.Error -> {
                // On error the web view gets an empty sentence list with code 100, and the inner
                // loading finishes regardless of mark state.
                resultWebView.setSentenceData("[]", 100)
                binding.checkInnerLoading.loadFinish()
            }

            ApiResult.Loading -> {
            }

            is ApiResult.Success -> {
                if (odinCheckSession.isCurrentCheck) {
                    resultWebView.setSentencePolishData(result.data.originJson)
                    // With exactly one evaluated sentence while tab 1 is shown, that sentence
                    // becomes selected straight away.
                    if (result.data.sentenceEvaluationItems.size == 1 && odinCheckSession.currentTabId == 1) {
                        onCheckIndexChange(1, result.data.sentenceEvaluationItems.first().sentenceId)
                    }
                    if (result.data.fullPolishFinished) {
                        binding.checkInnerLoading.updateLoadingText()
                    }
                } else {
                    resultWebView.setSentenceData(result.data.originJson, 0)
                }
                // An empty evaluation list counts as a finished review, because no sentence review
                // callback would otherwise mark it.
                if (result.data.sentenceEvaluationItems.isEmpty()) {
                    onSentenceReviewFinish()
                }
                odinCheckSession.checkResultData?.let {
                    initMergeQueryView(it)
                }
            }

            null -> {}
        }
    }

    /**
     * Only a Success for the current index has an effect, which is refreshing the merge query
     * view. Every other state leaves the view unchanged.
     */
    private fun updateMarkData(it: Map<Int, ApiResult<MarkResultData>>) {
        when (it[odinCheckSession.batchCurrentCompositionIndex]) {
            null,
            is ApiResult.Error,
            is ApiResult.Loading -> return

            is ApiResult.Success -> {
                odinCheckSession.checkResultData?.let {
                    initMergeQueryView(it)
                }
            }
        }
    }

    fun comparePolishResult() {
        // By operator precedence, the replace calls run on the path template before it is joined
        // to the host. checkScene is "0" for a current batch request and "2" otherwise.
        var url = OdinDelegateHelper.getUrlUtilsDelegate().host +
                "/h5/odin-web-check-composition/polish-full-text.html?queryId={queryId}&grade={grade}&checkScene={checkScene}#/"
                    .replace("{queryId}", odinCheckSession.queryId)
                    .replace("{grade}", odinCheckSession.checkGrade.toString())
                    .replace(
                        "{checkScene}",
                        if (odinCheckSession.batchCheckRequestManager is BatchCheckCurrentRequestManager) {
                            "0"
                        } else {
                            "2"
                        }
                    )
        // The extra parameters go into the query before the "#/" fragment. index is 0-based here,
        // unlike the 1-based rn values in the logs.
        url = Uri.parse(url).buildUpon()
            .appendQueryParameter("index", "${odinCheckSession.batchCurrentCompositionIndex}")
            .appendQueryParameter("batchCheckId", odinCheckSession.batchCheckRequestManager?.batchQueryId ?: "")
            .appendQueryParameter("checkMode", "${odinCheckSession.checkMode}")
            .build()
            .toString()
        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            this,
            "",
            url,
            OdinProductConfig(),
            true,
            true
        )
        logger.clickEvaluateFloatRetouching(
            rn = "${odinCheckSession.batchCurrentCompositionIndex + 1}",
            correctid = odinCheckSession.queryId,
            correctType = "multiple",
            correctBatchId = odinCheckSession.batchCheckRequestManager?.batchQueryId ?: "",
            pagesource = "0",
            correctMode = "${odinCheckSession.correctMode}"
        )
    }

    private fun onBackPressedInternal() {
        // Hides the web view before the base back handling runs, because the override above
        // ignores the system back action.
        resultWebView.webView?.onVisibilityChanged(false)
        super.onBackPressed()
    }

    fun takePhotoAgain() {
        // Closes this result page before reopening the camera flow with this activity as context.
        finish()
        CheckManager.toCheckCamera(this)
    }

    fun saveReviewResult() {
        // The floating PDF session is filled with the batch id and count before the preview
        // activity starts, so that activity can read them.
        val session = Sessions.createFloating(this) { CheckPDFSession() }
        session.batchQueryId = odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
        session.checkNums = odinCheckSession.checkNumber.toString()
        startActivity(Intent(this, CheckPDFPreviewActivity::class.java))
        logger.clickEvaluateFloatSave(
            rn = "${odinCheckSession.batchCurrentCompositionIndex + 1}",
            correctid = odinCheckSession.queryId,
            correctType = "multiple",
            correctBatchId = odinCheckSession.batchCheckRequestManager?.batchQueryId ?: "",
            pagesource = "0",
            correctMode = "${odinCheckSession.correctMode}"
        )
    }

}
