/*
 * Lays out the check result screen to follow the check request's ApiResult and the bottom sheet's
 * position. The top-level values convert fixed dp sizes and the screen height into bottom margins
 * for the check image: one for the collapsed sheet, one for the expanded sheet and one in between.
 * initBottomSheetBehavior moves the image's bottom margin as the sheet slides, and also swaps the
 * arrow icon and the bottom bar. The render functions read
 * checkSession.checkRequestManager?.checkResult?.value and change nothing when that value is null.
 * renderErrorStateView takes the error as an argument and picks its text from getCheckErrorText.
 * The top-level values read OdinApplication.getInstance() when first used, so the application must
 * exist before that.
 */
package com.cytavel.android.odin.business.check.logic

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.activity.CheckPDFPreviewActivity
import com.cytavel.android.odin.activity.CheckResultActivity
import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.odin.business.check.ui.CheckNoResultView
import com.cytavel.android.odin.business.check.ui.CheckResultStyleHintDialog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.core.utils.OdinStateType
import com.cytavel.android.odin.core.utils.getDp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

/**
 * Fraction of the parent height that the sheet fills in STATE_HALF_EXPANDED.
 */
const val BottomSheetHalfExpandRatio = 0.7f
/**
 * Used twice: as the sheet container's top margin, and as the space subtracted when computing
 * expandedBottomMargin.
 */
val BottomSheetMarginTop = getDp(150)

val BottomSheetPeekHeight = getDp(140)

// 底部抽屉展开时候底部留白，收起时候的底部留白
val screenHeight = ScreenDimenHelper.getScreenHeight(OdinApplication.getInstance())
/**
 * Example: a 2000 px screen, with getDp(150)=450 and getDp(15)=45, gives 2000-450-45=1505 px. With
 * getDp(140)=420, collapsedBottomMargin becomes 420-45=375 px.
 */
val expandedBottomMargin: Int = screenHeight - BottomSheetMarginTop - getDp(15)
val collapsedBottomMargin: Int = BottomSheetPeekHeight - getDp(15)
/**
 * Fixed point 60% of the way from the collapsed margin to the expanded margin. With the numbers
 * above it is 375+1130*0.6=1053 px.
 */
val halfExpandBottomMargin = (collapsedBottomMargin + (expandedBottomMargin - collapsedBottomMargin) * 0.6f).toInt()

/**
 * 设置底部抽屉的样式及行为
 */
internal fun CheckResultActivity.initBottomSheetBehavior() {
    // The container's top margin caps how high the fully expanded sheet can reach.
    val layoutParams = binding.bottomSheetContainer.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = BottomSheetMarginTop
    binding.bottomSheetContainer.layoutParams = layoutParams

    BottomSheetBehavior.from(binding.bottomSheet).apply {
        state = BottomSheetBehavior.STATE_HALF_EXPANDED
        peekHeight = BottomSheetPeekHeight
        halfExpandedRatio = BottomSheetHalfExpandRatio
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // Last margin written to checkImage. It starts at 0, so a first call with 0 is
            // skipped.
            var currentMargin = 0

            private fun updateBottomMargin(bottomMargin: Int) {
                // Assigning layoutParams requests a new layout. Skipping values that have not
                // changed avoids a layout pass on every slide frame that computes the same margin.
                if (currentMargin != bottomMargin) {
                    currentMargin = bottomMargin
                    val params = binding.checkImage.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = bottomMargin
                    binding.checkImage.layoutParams = params
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Linear interpolation over slideOffset, which runs from 0 when collapsed to 1
                // when expanded. Example: offset 0.5 gives 375+1130*0.5=940 px.
                updateBottomMargin((collapsedBottomMargin + (expandedBottomMargin - collapsedBottomMargin) * slideOffset).toInt())
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Once the sheet settles, the margin snaps to the exact value for that state,
                // because onSlide truncates fractional values.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        updateBottomMargin(collapsedBottomMargin)
                        resultWebView.arrowView?.setImageResource(R.drawable.checkresult_arrow_up)
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        updateBottomMargin(expandedBottomMargin)
                        resultWebView.arrowView?.setImageResource(R.drawable.checkresult_arrow_down)
                        // The style hint dialog is offered only while the session shows the
                        // current check.
                        if (checkSession.isCurrentCheck) {
                            // 展开底部抽屉的时候，判断一下是否要弹出提示框
                            CheckResultStyleHintDialog.showDialog(this@initBottomSheetBehavior, checkSession.currentTabId)
                        }
                        // Logged every time the sheet reaches the expanded state.
                        frog.clickEvaluateFloatPull("1", checkSession.queryId, "single")

                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        updateBottomMargin(halfExpandBottomMargin)
                        // 设置箭头方向
                        resultWebView.arrowView?.setImageResource(R.drawable.checkresult_arrow_normal)
                    }
                }

                // Bottom bar handling is kept separate from the margin and arrow logic. Dragging
                // and settling states fall through to the empty else branch.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        // The bottom tab event fires only when the bar goes from hidden to
                        // visible.
                        if (binding.bottomBar.visibility != View.VISIBLE) {
                            frog.eventEvaluateFloatBottomTab("1", checkSession.queryId, "single")
                        }
                        binding.bottomBar.visibility = View.VISIBLE
                        binding.checkImage.setSentenceBox()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used
                        // while loading.
                        binding.bottomBar.visibility = View.INVISIBLE
                    }
                    else -> {
                    }
                }
            }
        })
    }
}

/**
 * Each call replaces the click listeners for the current result, so calling it again after the
 * result changes rebinds every button.
 */
internal fun CheckResultActivity.renderBottomBar() {
    checkSession.checkRequestManager?.checkResult?.value?.apply {
        when (this) {
            ApiResult.Loading -> {
                // Loading时需要隐藏底部栏
                binding.bottomBar.visibility = View.GONE
            }

            is ApiResult.Error -> {
                binding.bottomBar.visibility = View.VISIBLE

                // On error only the action button is shown: save and share are hidden.
                binding.saveButton.visibility = View.GONE
                binding.actionLayout.visibility = View.VISIBLE
                binding.shareButton.visibility = View.GONE
                // 接口失败
                if (exception is CheckErrorException) {
                    // 显示重新拍照
                    binding.actionButton.text = "重新拍照"
                    // The error is a CheckErrorException, so the button offers a retake. It closes
                    // this screen before opening the camera.
                    binding.actionButton.setOnClickListener {
                        finish()
                        CheckManager.toCheckCamera(this@renderBottomBar)
                        frog.clickRetakePhoto("1", checkSession.queryId, "single")
                    }
                } else {
                    // 其它问题，可重试
                    binding.actionButton.text = "点击重试"
                    binding.actionButton.setOnClickListener {
                        // Re-sends the request through the same manager. It does nothing if the
                        // manager has become null.
                        checkSession.checkRequestManager?.retry()
                    }
                }
            }

            is ApiResult.Success -> {
                binding.bottomBar.visibility = View.VISIBLE
                binding.shareButton.visibility = View.VISIBLE
                // This share exposure event is logged on every render of a Success result, not
                // once per result.
                frog.eventEvaluateFloatShare("1", "0", checkSession.queryId, "single")
                binding.saveButton.visibility = View.VISIBLE
                binding.saveButton.setOnClickListener {
                    // pdf预览
                    startActivity(Intent(this@renderBottomBar, CheckPDFPreviewActivity::class.java))
                    frog.clickEvaluateFloatSave("1", checkSession.queryId, "single")
                }
                binding.actionLayout.visibility = View.VISIBLE
                binding.actionButton.text = "全文润色"
                binding.actionButton.setOnClickListener {
                    val path =
                        "/h5/odin-web-check-composition/polish-full-text.html?queryId={queryId}&grade={grade}&checkScene={checkScene}#/"

                    // The placeholders are replaced in path first and the host is then prepended.
                    // checkScene is "0" for a CheckCurrentRequestManager and "2" for any other
                    // manager.
                    val urlPolishFullText = CoreDelegateHelper.urlUtils.host + path
                        .replace("{queryId}", checkSession.queryId)
                        .replace("{grade}", checkSession.checkGrade.toString())
                        .replace("{checkScene}", if (checkSession.checkRequestManager is CheckCurrentRequestManager) "0" else "2")

                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        this@renderBottomBar,
                        "",
                        urlPolishFullText,
                        true,
                        true
                    )

                    frog.clickEvaluateFloatRetouching("1", checkSession.queryId, "single")
                }
                binding.bottomPlaceholder.visibility = View.GONE
                binding.shareButton.setOnClickListener {
                    // Expanding the sheet first goes through onStateChanged, which also updates
                    // the bottom bar, logs the pull event and may show the hint dialog.
                    BottomSheetBehavior.from(binding.bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

                    resultWebView.onCheckShareClick()

                    val queryId = checkSession.queryId
                    frog.clickEvaluateFloatShare("1", "0", queryId, "single")
                }
            }
        }
    }
}

/**
 * The margins match the sheet layout. Loading clears both margins, while Success uses
 * halfExpandBottomMargin to match the sheet's initial half-expanded state.
 */
internal fun CheckResultActivity.renderCheckImageMargin() {
    checkSession.checkRequestManager?.checkResult?.value?.apply {
        when (this) {
            // error状态，check图和tab完全展示，因为是透明状态栏所以加上statusBarHeight
            is ApiResult.Error -> {
                // Top margin is 44dp plus the status bar view's measured height. That height is 0
                // if the view has not been laid out yet.
                CoreDelegateHelper.UIUtils.setTopMargin(
                    binding.checkImage,
                    getDp(44) + binding.statusBarView.height
                )
                CoreDelegateHelper.UIUtils.setBottomMargin(binding.checkImage, getDp(60))
            }

            ApiResult.Loading -> {
                CoreDelegateHelper.UIUtils.setTopMargin(binding.checkImage, 0)
                CoreDelegateHelper.UIUtils.setBottomMargin(binding.checkImage, 0)
            }
            // success, check图和tab完全展示，因为是透明状态栏所以加上statusBarHeight，
            is ApiResult.Success -> {
                CoreDelegateHelper.UIUtils.setTopMargin(
                    binding.checkImage,
                    getDp(44) + binding.statusBarView.height
                )
                CoreDelegateHelper.UIUtils.setBottomMargin(binding.checkImage, halfExpandBottomMargin)
            }
        }
    }
}

/**
 * Shows the state view over the screen with the same gray as the error title bar.
 */
internal fun CheckResultActivity.renderErrorStateView(error: ApiResult.Error) {
    binding.stateView.apply {
        visibility = View.VISIBLE
        setBackgroundColor(0xFFEDEEF0.toInt())
    }
    error.exception.apply {
        when (this) {
            is CheckErrorException -> {
                binding.stateView.apply {
                    // Codes 3 to 7 inclusive use the empty state with a specific message. Any
                    // other code adds a CheckNoResultView as a child instead.
                    if (errorType in 3..7) {
                        state = OdinStateType.EMPTY
                        stateText = getCheckErrorText(errorType)
                        // Clears the click listener so that tapping a content error does not
                        // retry.
                        setOnClickListener(null)
                    } else {
                        addView(CheckNoResultView(this@renderErrorStateView))
                    }
                }
                // A null queryId is reported as an empty string.
                frog.eventNoResult(errorType.toString(), "1", queryId ?: "", "single")
            }

            else -> {
                binding.stateView.apply {
                    state = OdinStateType.ERROR
                    stateText = "网络出问题了\n点击重新尝试批改"
                    setOnClickListener {
                        checkSession.checkRequestManager?.retry()
                    }
                }
                // Errors that are not CheckErrorException are reported under the fixed code "6"
                // with no query id.
                frog.eventNoResult("6", "1", "", "single")
            }
        }

    }
}

/**
 * Returns the message for codes 3 to 7 and an empty string for any other code. The only caller
 * passes codes in that range.
 */
private fun getCheckErrorText(errorCode: Int): String {
    return when (errorCode) {
        3 -> "作文内容过少，无法进行批改\n建议重新完善一下再来吧"
        4 -> "作文内容过多，无法进行批改\n建议重新完善一下再来吧"
        5 -> "你提交的内容包含敏感词\n请修改后再试一次"
        6 -> "当前仅支持批改手写作文\n请重新拍照后再试一次吧"
        7 -> "当前仅支持批改中文作文\n请重新拍照后再试一次吧"
        else -> ""
    }
}

/**
 * The title bar is hidden while loading. Error shows a gray bar with a title, and Success shows a
 * white bar without title text.
 */
internal fun CheckResultActivity.renderTitleBar() {
    checkSession.checkRequestManager?.checkResult?.value?.apply {
        when (this) {
            ApiResult.Loading -> {
                binding.titleBar.visibility = View.GONE
            }
            is ApiResult.Error -> {
                binding.titleBar.visibility = View.VISIBLE
                binding.titleBar.visibility = View.VISIBLE
                // The title bar and status bar use the same gray as the state view, so the error
                // screen has one uniform background.
                binding.titleBar.setBackgroundColor(0xFFEDEEF0.toInt())
                binding.statusBarView.setBackgroundColor(0xFFEDEEF0.toInt())
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = "批改失败"
            }
            is ApiResult.Success -> {
                binding.titleBar.visibility = View.VISIBLE
                binding.titleBar.setBackgroundColor(0xFFFFFFFF.toInt())
                binding.statusBarView.setBackgroundColor(0xFFFFFFFF.toInt())
                binding.titleText.visibility = View.GONE
            }
        }
    }
}
