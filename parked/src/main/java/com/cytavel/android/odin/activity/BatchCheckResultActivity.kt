/*
 * Shows the results of checking several compositions at once: the scanned page sits in a
 * CheckResultImageView, and a bottom sheet below it holds a web view that renders one
 * composition's result at a time. The CheckSession bound to this screen supplies a batch request
 * manager, and that manager's checkResult LiveData drives everything. Loading shows a dialog or a
 * loading state, Error shows a retry state, and Success builds a tab strip with one title per
 * composition and binds the first one. Tapping a tab or swiping the image both go through
 * switchComposition, which logs how long the old composition was on screen and moves the tab
 * indicator. It then calls bindComposition, which updates batchCurrentCompositionIndex and passes
 * the chosen item to the view model, the downloader and the web view. Analytics events go through
 * one CheckResultFrog instance, and the request manager is released in onDestroy.
 */
package com.cytavel.android.odin.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.batchcheck.BatchCheckBottomSheetCallback
import com.cytavel.android.odin.business.batchcheck.ui.CommonPagerIndicator
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.business.check.frog.CheckResultFrog
import com.cytavel.android.odin.business.check.frog.getPassedSecondTime
import com.cytavel.android.odin.business.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.business.check.logic.BatchCheckHistoryRequestManager
import com.cytavel.android.odin.business.check.logic.CheckErrorException
import com.cytavel.android.odin.business.check.logic.CheckResultWebViewCache
import com.cytavel.android.odin.business.check.logic.ICheckResultPage
import com.cytavel.android.odin.business.check.logic.bottomSheetMarginTop
import com.cytavel.android.odin.business.check.logic.bottomSheetPeekHeight
import com.cytavel.android.odin.business.check.logic.halfExpandBottomMargin
import com.cytavel.android.odin.business.check.logic.initMergeQueryView
import com.cytavel.android.odin.business.check.ui.CheckLoadingDialog
import com.cytavel.android.odin.business.check.ui.CheckResultImageView
import com.cytavel.android.odin.business.check.ui.CheckResultWebControlView
import com.cytavel.android.odin.business.check.viewmodel.CheckResultViewModel
import com.cytavel.android.odin.business.check.viewmodel.CheckType
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.OdinBaseActivity
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.ui.AlertDialogDelegate
import com.cytavel.android.odin.core.utils.OdinStateType
import com.cytavel.android.odin.core.utils.dp
import com.cytavel.android.odin.databinding.ActivityBatchcheckresultBinding
import com.cytavel.sessions.api.Binding
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.json.JSONObject

// 多篇作文批改结果页
class BatchCheckResultActivity : OdinBaseActivity(), ICheckResultPage {

    /**
     * Bound from the content view, so it is only usable after setViewContent has set
     * activity_batchcheckresult.
     */
    val binding: ActivityBatchcheckresultBinding by viewBinding(ActivityBatchcheckresultBinding::bind)
    private val viewModel: CheckResultViewModel by viewModels()
    /**
     * handlePageSelected in switchComposition only moves the tab indicator after
     * attachMagicIndicator has linked this helper, which happens on Success.
     */
    private val indicatorHelper = FragmentContainerHelper()

    override val bottomSheet: View get() = binding.layoutBottomSheet
    override val checkImage: CheckResultImageView get() = binding.checkImage

    /**
     * The session shared with the rest of the check flow; it holds the current composition index,
     * the composition count, the request manager, the query ids and the downloader used below.
     */
    override val checkSession: CheckSession by Binding(CheckSession::class.java)

    // 当前批改复用缓存中的 WebView，其余情况新建
    private val resultWebView: CheckResultWebControlView by lazy {
        // A current check reuses the web view cached under this activity's toString key; any other
        // manager gets a fresh instance.
        if (checkSession.batchCheckRequestManager is BatchCheckCurrentRequestManager) {
            CheckResultWebViewCache.getInstance(this.toString())
        } else {
            CheckResultWebControlView(this)
        }
    }
    private val frog = CheckResultFrog()
    /**
     * Start of the viewing time for the composition on screen; switchComposition and onDestroy
     * report the seconds elapsed since then, and switchComposition resets it.
     */
    private var startTimeMillis:Long = System.currentTimeMillis()

    // 系统返回键不响应，仅通过返回按钮关闭页面
    override fun onBackPressed() {}

    /**
     * Closes the loading dialog and any normal alert once a result or error arrives; the loading
     * dialog is given terminate type 0 before it is dismissed.
     */
    private fun dismissDialogs() {
        val loadingDialog =
            supportFragmentManager.findFragmentByTag(CheckLoadingDialog::class.java.name)
        (loadingDialog as? CheckLoadingDialog)?.setTerminateType(0)
        CoreDelegateHelper.getUIUtils().dismissFragment(this, CheckLoadingDialog::class.java)
        AlertDialogDelegate.dismissNormalAlertDialog(this)
    }

    /**
     * Skips inflating the layout when no session is bound, leaving onCreate to finish the
     * activity.
     */
    override fun setViewContent() {
        if (checkSession == null) {
            return
        }
        setContentView(R.layout.activity_batchcheckresult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session there is nothing to show, so the activity closes before touching any
        // view.
        if (checkSession == null){
            finish()
            return
        }
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, true)

        // The close button calls super.onBackPressed directly, bypassing the empty override, and
        // first tells the web page it is no longer visible.
        binding.ivBack.setOnClickListener {
            getWebControlView().webView?.onVisibilityChanged(false)
            super.onBackPressed()
        }

        binding.tvFeedback.setOnClickListener(CheckResultClickListener(this))

        // The web control view becomes a child of the bottom sheet, so it moves with the sheet's
        // drag state.
        binding.layoutBottomSheet.addView(getWebControlView())

        binding.checkImage.setOnViewSwipe {
            var index = checkSession.batchCurrentCompositionIndex
            // A positive swipe value goes to the previous composition and any other value to the
            // next. At index 1 of 3, a positive swipe picks 0; at index 0 it gives -1, which the
            // range check drops.
            if (it > 0) {
                index--
            } else {
                index++
            }
            if (index in 0 until checkSession.checkNumber) {
                switchComposition(index)
            }
        }

        // 设置 layoutCoordinator 的上边距
        val params = binding.layoutCoordinator.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = bottomSheetMarginTop
        binding.layoutCoordinator.layoutParams = params
        // 底部面板初始化
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheet)
        // The sheet opens half expanded; with halfExpandedRatio 0.7 that state covers 70 percent
        // of the parent's height, while peekHeight sets the collapsed height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        bottomSheetBehavior.peekHeight = bottomSheetPeekHeight
        bottomSheetBehavior.halfExpandedRatio = 0.7f

        bottomSheetBehavior.addBottomSheetCallback(BatchCheckBottomSheetCallback(this))
        // Each emission reconfigures the bottom bar, the title bar and the image margins from the
        // current state, then switches the main content. The three blocks read the LiveData's
        // current value, which inside this observer is the value just emitted.
        checkSession.batchCheckRequestManager?.checkResult?.observe(this) {
            // 底部操作栏
            checkSession.batchCheckRequestManager?.checkResult?.value?.let { result ->
                when (result) {
                    is ApiResult.Error -> {
                        binding.llBottomBar.visibility = View.VISIBLE
                        binding.flBottomLeft.visibility = View.GONE
                        binding.flBottomRight.visibility = View.VISIBLE
                        // With the left slot hidden, the right button gets no start margin; on
                        // Success it gets 60dp so it sits beside the visible save button.
                        CoreDelegateHelper.getUIUtils().setStartMargin(binding.flBottomRight, 0.dp)
                        // A CheckErrorException offers retaking the photo. Any other error offers
                        // a retry and logs the retry event with the 1-based composition position
                        // and the total count.
                        if (result.exception is CheckErrorException) {
                            binding.tvBottomRight.text = "重新拍照"
                            binding.tvBottomRight.setOnClickListener(CheckResultClickListener(this))
                        } else {
                            binding.tvBottomRight.text = "点击重试"
                            binding.tvBottomRight.setOnClickListener(CheckResultClickListener(this))
                            frog.eventNoResultConnectRetry(
                                (checkSession.batchCurrentCompositionIndex + 1).toString(),
                                checkSession.checkNumber.toString()
                            )
                        }
                    }
                    ApiResult.Loading -> {
                        binding.llBottomBar.visibility = View.GONE
                    }
                    is ApiResult.Success -> {
                        binding.flBottomLeft.visibility = View.VISIBLE
                        binding.ivSave.setOnClickListener(CheckResultClickListener(this))
                        binding.ivBottomLabelLeft.visibility = View.GONE
                        binding.flBottomRight.visibility = View.VISIBLE
                        binding.tvBottomRight.text = "全文润色"
                        binding.tvBottomRight.setOnClickListener(CheckResultClickListener(this))
                        CoreDelegateHelper.getUIUtils().setStartMargin(binding.flBottomRight, 60.dp)
                        binding.ivBottomLabelRight.visibility = View.GONE
                    }
                }
            }

            // 标题栏
            checkSession.batchCheckRequestManager?.checkResult?.value?.let { result ->
                when (result) {
                    is ApiResult.Error -> {
                        binding.llTitleBar.visibility = View.VISIBLE
                        binding.llTitleBar.setBackgroundColor(Color.parseColor("#EDEEF0"))
                        binding.statusBarReplacer.setBackgroundColor(Color.parseColor("#EDEEF0"))
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.tvTitle.text = "批改失败"
                    }
                    ApiResult.Loading -> {
                        binding.llTitleBar.visibility = View.GONE
                    }
                    is ApiResult.Success -> {
                        binding.llTitleBar.visibility = View.VISIBLE
                        binding.llTitleBar.setBackgroundColor(Color.WHITE)
                        binding.statusBarReplacer.setBackgroundColor(Color.WHITE)
                        binding.tvTitle.visibility = View.GONE
                    }
                }
            }

            // 批改图片的上下边距
            checkSession.batchCheckRequestManager?.checkResult?.value?.let { result ->
                when (result) {
                    is ApiResult.Error -> {
                        // Error and Success both push the image below the 44dp title bar plus the
                        // status bar replacer's current height. Loading clears both margins
                        // because the title bar is hidden then.
                        CoreDelegateHelper.getUIUtils().setTopMargin(
                            binding.checkImage,
                            44.dp + binding.statusBarReplacer.height
                        )
                        CoreDelegateHelper.getUIUtils().setBottomMargin(
                            binding.checkImage,
                            60.dp
                        )
                    }
                    ApiResult.Loading -> {
                        CoreDelegateHelper.getUIUtils().setTopMargin(binding.checkImage, 0)
                        CoreDelegateHelper.getUIUtils().setBottomMargin(binding.checkImage, 0)
                    }
                    is ApiResult.Success -> {
                        CoreDelegateHelper.getUIUtils().setTopMargin(
                            binding.checkImage,
                            44.dp + binding.statusBarReplacer.height
                        )
                        // On Success the image's bottom margin follows halfExpandBottomMargin
                        // instead of the fixed 60dp used on Error.
                        CoreDelegateHelper.getUIUtils().setBottomMargin(
                            binding.checkImage,
                            halfExpandBottomMargin
                        )
                    }
                }
            }

            // This branch handles the main content: on error the state view covers the page and
            // retries on tap.
            if (it is ApiResult.Error) {
                dismissDialogs()
                binding.stateView.let { view ->
                    view.visibility = View.VISIBLE
                    view.setBackgroundColor(Color.parseColor("#EDEEF0"))
                    view.setState(OdinStateType.ERROR)
                    view.setStateText("网络出问题了\n点击重新尝试批改")
                }
                binding.stateView.setOnClickListener(CheckResultClickListener(this))
                // Logs a no-result event with code "6" and the 1-based index. In the slot where
                // bindComposition passes the session's queryId, an empty string is passed here,
                // and the batch query id falls back to an empty string.
                frog.eventNoResult(
                    "6",
                    (checkSession.batchCurrentCompositionIndex + 1).toString(),
                    "",
                    "multiple",
                    checkSession.batchCheckRequestManager?.batchQueryId ?: ""
                )
            } else if (it is ApiResult.Loading) {
                // A current check shows the blocking CheckLoadingDialog and hides the sheet and
                // state view; any other manager only shows the inline loading state.
                if (checkSession.batchCheckRequestManager is BatchCheckCurrentRequestManager) {
                    CoreDelegateHelper.getUIUtils().showDialog(
                        this@BatchCheckResultActivity,
                        CheckLoadingDialog().also { dialog ->
                            dialog.setCheckType(CheckType.MULTI)
                            dialog.setCheckNums((checkSession.batchCheckRequestManager as? BatchCheckCurrentRequestManager)?.imageList?.size ?: 0)
                            // Nums is the number of entries in imageList, and pics is the total of
                            // their sizes; for example, entries of sizes 2 and 1 give 2 and 3.
                            dialog.setCheckPics(((checkSession.batchCheckRequestManager as? BatchCheckCurrentRequestManager)?.imageList)?.sumOf { it.size } ?: 0)
                        }
                    )
                    binding.layoutBottomSheet.visibility = View.GONE
                    binding.stateView.visibility = View.GONE
                } else {
                    binding.stateView.setStateText("加载中")
                    binding.stateView.setState(OdinStateType.LOADING)
                    binding.stateView.visibility = View.VISIBLE
                }
            } else if (it is ApiResult.Success) {
                // Binds the first composition before the dialogs close; bindComposition returns
                // early if the session's index is already 0.
                bindComposition(0)
                dismissDialogs()
                binding.stateView.visibility = View.GONE

                binding.layoutBottomSheet.visibility = View.VISIBLE
                // Builds one tab per item in the observed Success data; getCount reads
                // it.data.size from that emission.
                val adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return it.data.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val simplePagerTitleView = object : ColorTransitionPagerTitleView(context) {
                            override fun onSelected(index: Int, totalCount: Int) {
                                super.onSelected(index, totalCount)
                                setTypeface(null, Typeface.NORMAL)
                            }

                            override fun onDeselected(index: Int, totalCount: Int) {
                                super.onDeselected(index, totalCount)
                                setTypeface(null, Typeface.BOLD)
                            }
                        }
                        simplePagerTitleView.normalColor = Color.parseColor("#333333")
                        simplePagerTitleView.selectedColor = Color.parseColor("#272727")
                        simplePagerTitleView.text =
                            "作文${index + 1}"
                        // Tapping a tab goes through the same switchComposition path as swiping,
                        // so stay-time logging and the indicator stay in step.
                        simplePagerTitleView.setOnClickListener { switchComposition(index) }
                        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        // Looks up this tab's item only for the event below; that event fires each
                        // time the navigator creates a title view, not when a tab is selected.
                        val checkData = checkSession.batchCheckRequestManager?.checkResult?.value.let { result ->
                            if (result is ApiResult.Success) {
                                result.data?.getOrNull(index)
                            } else {
                                null
                            }
                        }
                        frog.eventSwitchComposition(
                            (index + 1).toString(),
                            checkData?.id ?: "",
                            "multiple",
                            checkSession.checkNumber.toString(),
                            checkSession.batchCheckRequestManager?.batchQueryId ?: ""
                        )
                        return simplePagerTitleView
                    }

                    // The indicator uses the checkresult_batch_indicator drawable at 42 by 8 dp
                    // with MODE_EXACTLY.
                    override fun getIndicator(context: Context): IPagerIndicator {
                        val indicator = CommonPagerIndicator(context)
                        indicator.setDrawableHeight(8.dp)
                        indicator.setDrawableWidth(42.dp)
                        indicator.indicatorDrawable =
                            ResourcesCompat.getDrawable(resources, R.drawable.checkresult_batch_indicator, null)
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                        // Y轴偏移量
                        indicator.yOffset = 6.dp.toFloat()
                        return indicator
                    }
                }
                val commonNavigator = CommonNavigator(this@BatchCheckResultActivity)
                commonNavigator.adapter = adapter
                binding.magicIndicator.navigator = commonNavigator
                // Linking the helper lets switchComposition move the indicator through
                // handlePageSelected.
                indicatorHelper.attachMagicIndicator(binding.magicIndicator)
            }
        }

    }


    /**
     * The first call creates the lazy web view, picking either the cached instance or a new one,
     * and later calls return that same object.
     */
    fun getWebControlView(): CheckResultWebControlView {
        return this.resultWebView
    }

    /**
     * Sends the raw result JSON to the web view with an isHistory flag added, true only for a
     * BatchCheckHistoryRequestManager; for example, {"a":1} becomes {"a":1,"isHistory":false} for
     * a current check. originJson must be JSON object text, or the JSONObject constructor throws
     * JSONException.
     */
    fun bindCheckResult(checkResultData: CheckResultData) {
        getWebControlView().apply{
            val json = JSONObject(checkResultData.originJson).apply{
                if (checkSession.batchCheckRequestManager is BatchCheckHistoryRequestManager){
                    put("isHistory",true)
                }else{
                    put("isHistory",false)
                }
            }.toString()
            this.setCheckResultData(json, checkResultData.status)
        }
    }

    /**
     * Stores the tapped sentence in the session and forwards it to the web view before logging.
     */
    override fun onClickSentenceId(id: Int) {
        checkSession.currentSentenceId = id
        getWebControlView().onClickSentenceId(id)

        // Looks up the sentence's evaluation type in the session's checkResultData; when nothing
        // matches, the event reports -1.
        val clickItem = checkSession.checkResultData?.sentenceEvaluationItems?.firstOrNull {
            it.sentenceId == id
        }
        frog.clickSentence(
            (checkSession.batchCurrentCompositionIndex + 1).toString(),
            id.toString(),
            (clickItem?.evaluationType ?: -1).toString(),
            "",
            checkSession.queryId,
            "multiple",
            checkSession.batchCheckRequestManager?.batchQueryId ?: ""
        )
    }

    /**
     * Makes the composition at index the current one. It does nothing when the result is not
     * Success, when the index has no item, or when that index is already current.
     */
    fun bindComposition(index: Int) {
        val checkData = checkSession.batchCheckRequestManager?.checkResult?.value.let { result ->
            if (result is ApiResult.Success) {
                result.data?.getOrNull(index)
            } else {
                null
            }
        } ?: return
        if (checkSession.batchCurrentCompositionIndex == index) {
            return
        }
        checkSession.batchCurrentCompositionIndex = index
        viewModel.onCheckFinish(checkData)
        // Starts one download per image id, pairing each with the URL at the same position, so
        // imageUrls needs at least as many entries as imageIds.
        checkData.imageIds.forEachIndexed { imageIndex, imageId ->
            checkSession.downloader.startDownloadTask(imageId, checkData.imageUrls[imageIndex])
        }

        initMergeQueryView(checkData)
        bindCheckResult(checkData)
        // The toast about invalid or duplicate images appears only for a current check.
        if (!checkData.repeatImageIds.isNullOrEmpty() && checkSession.isCurrentCheck) {
            CoreDelegateHelper.getUIUtils().toast("部分图片无效/重复，仅保留作文内容")
        }

        // A non-zero status hides the bottom action bar and logs a no-result event carrying that
        // status; status 0 shows the bar.
        if (checkData.status != 0) {
            binding.llBottomBar.visibility = View.GONE
            frog.eventNoResult(
                checkData.status.toString(),
                (index + 1).toString(),
                checkSession.queryId,
                "multiple",
                checkSession.batchCheckRequestManager?.batchQueryId ?: ""
            )
        } else {
            binding.llBottomBar.visibility = View.VISIBLE
        }
    }

    /**
     * Captures the target item first, logs the stay time of the composition still marked current,
     * restarts the timer, moves the indicator, binds, and then logs the click. The stay-time event
     * must come before bindComposition, which overwrites batchCurrentCompositionIndex. For an
     * index with no item, the stay time is still logged and the timer reset, while bindComposition
     * does nothing.
     */
    private fun switchComposition(index: Int){
        val checkData = checkSession.batchCheckRequestManager?.checkResult?.value.let { result ->
            if (result is ApiResult.Success) {
                result.data?.getOrNull(index)
            } else {
                null
            }
        }

        // 上一篇的停留时长
        frog.timeCompositionStayTime( (checkSession.batchCurrentCompositionIndex + 1).toString(),
            getPassedSecondTime(startTimeMillis),
            checkSession.queryId,
            "multiple"
        )

        // 记录下一篇的开始时间
        startTimeMillis = System.currentTimeMillis()

        indicatorHelper.handlePageSelected(index)
        bindComposition(index)
        frog.clickSwitchComposition(
            (index + 1).toString(),
            checkData?.id ?: "",
            "multiple",
            checkSession.checkNumber.toString(),
            checkSession.batchCheckRequestManager?.batchQueryId ?: ""
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without a session, neither the final stay time nor the manager release happens.
        if (checkSession == null){
            return
        }
        // 作文停留时长
        frog.timeCompositionStayTime( (checkSession.batchCurrentCompositionIndex + 1).toString(),
            getPassedSecondTime(startTimeMillis),
            checkSession.queryId,
            "multiple"
        )
        // Releases the request manager after the final stay time for the composition on screen has
        // been logged.
        checkSession.batchCheckRequestManager?.release()

    }

    /**
     * Tells the page it is hidden whenever the activity pauses, as the close button does.
     */
    override fun onPause() {
        super.onPause()
        getWebControlView().webView?.onVisibilityChanged(false)
    }

    /**
     * Returns the activity itself as the lifecycle owner required by ICheckResultPage.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = this

    override fun onResume() {
        super.onResume()
        getWebControlView().webView?.onResume()
        getWebControlView().webView?.onVisibilityChanged(true)
        // If the web view holds no result JSON yet, the session's checkResultData is bound again,
        // when present.
        if (getWebControlView().checkResultJson.isBlank()) {
            checkSession.checkResultData?.let { result ->
                bindCheckResult(result)
            }
        }
    }
}
