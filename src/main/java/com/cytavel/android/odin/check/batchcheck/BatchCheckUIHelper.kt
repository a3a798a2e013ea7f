/*
 * Extension functions on BatchCheckResultActivity that set up the batch result screen's bottom
 * bar, title bar, image margins, error state view and bottom sheet from the current check request
 * state. Each render function reads the current value of batchCheckRequestManager.checkResult and
 * branches on Loading, Error or Success. If the manager or its value is null, the function does
 * nothing. Click handlers wired up during rendering call back into activity actions and log events
 * with the composition index shifted to 1-based. initBottomSheetBehavior registers a callback that
 * keeps checkImage's bottom margin following the sheet and shows or hides llBottomBar by sheet
 * state.
 */
package com.cytavel.android.odin.check.batchcheck

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.logic.BottomSheetMarginTop
import com.cytavel.android.odin.check.logic.BottomSheetPeekHeight
import com.cytavel.android.odin.check.logic.collapsedBottomMargin
import com.cytavel.android.odin.check.logic.expandedBottomMargin
import com.cytavel.android.odin.check.logic.halfExpandBottomMargin
import com.cytavel.android.odin.check.logic.hideCheckBottomBar
import com.cytavel.android.odin.check.logic.showCheckBottomBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.dp

/**
 * Asks the request manager to retry, then logs the click. batchCurrentCompositionIndex is logged
 * 1-based, so index 0 is sent as "1".
 */
private fun BatchCheckResultActivity.onErrorStateRetryClick() {
    odinCheckSession.batchCheckRequestManager?.retry()
    logger.clickNoResultConnectRetry(
        (odinCheckSession.batchCurrentCompositionIndex + 1).toString(),
        odinCheckSession.checkNumber.toString()
    )
}

/**
 * Restarts photo capture, then logs the click. If there is no request manager, an empty batch
 * query id is logged.
 */
private fun BatchCheckResultActivity.onRetakePhotoClick() {
    takePhotoAgain()
    logger.clickRetakePhoto(
        (odinCheckSession.batchCurrentCompositionIndex + 1).toString(),
        odinCheckSession.queryId,
        "multiple",
        odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
    )
}

private fun BatchCheckResultActivity.onSaveReviewClick() {
    saveReviewResult()
}

/**
 * Used by the bottom bar's retry button. It does the same retry and logging as the state view's
 * retry handler.
 */
private fun BatchCheckResultActivity.onBottomRetryClick() {
    odinCheckSession.batchCheckRequestManager?.retry()
    logger.clickNoResultConnectRetry(
        (odinCheckSession.batchCurrentCompositionIndex + 1).toString(),
        odinCheckSession.checkNumber.toString()
    )
}

private fun BatchCheckResultActivity.onComparePolishClick() {
    comparePolishResult()
}

/**
 * Sets up the sheet from the session state. Returns early on a destroyed or finishing activity
 * because every step below touches views.
 */
internal fun BatchCheckResultActivity.initBottomSheetBehavior() {
    if (isDestroyed || isFinishing) return

    val params = binding.layoutCoordinator.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = BottomSheetMarginTop
    binding.layoutCoordinator.layoutParams = params

    // bottomSheet 控制设置
    val bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheet)
    // The initial state is collapsed for the current check and half-expanded otherwise.
    // renderCheckImageMargin picks the matching bottom margin with the same test.
    if (odinCheckSession.isCurrentCheck) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    } else {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }
    bottomSheetBehavior.peekHeight = BottomSheetPeekHeight
    // The half-expanded sheet takes 70% of the parent's height.
    bottomSheetBehavior.halfExpandedRatio = 0.7f

    // bottomSheet 状态变化
    bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

        // Last margin applied by this callback. Layout params are only reassigned when the value
        // changes, which avoids a relayout on every slide frame. It starts at 0, so a first
        // request for 0 is skipped.
        var currentMargin = 0

        private fun updateBottomMargin(bottomMargin: Int) {
            if (currentMargin != bottomMargin) {
                currentMargin = bottomMargin
                val params = binding.checkImage.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottomMargin // 将容器移动到view上方
                binding.checkImage.layoutParams = params
            }
        }
        // Linear interpolation between the collapsed and expanded margins. For example, with
        // collapsed 100, expanded 500 and slideOffset 0.5, the margin is 400 * 0.5 + 100 = 300.
        // BottomSheetBehavior reports negative offsets below the collapsed height, which gives
        // margins under collapsedBottomMargin.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val margin =
                expandedBottomMargin - collapsedBottomMargin // 二部分的margin高度差
            val marginUpdate =
                (margin * slideOffset + collapsedBottomMargin).toInt()
            updateBottomMargin(marginUpdate)
        }

        // Snaps the margin to the exact value for each settled state, removing the truncation from
        // onSlide's toInt. It also swaps the arrow icon. Dragging and settling states change
        // neither.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    updateBottomMargin(collapsedBottomMargin)
                    resultWebView.arrowView?.setImageResource(R.drawable.odin_check_result_arrow_up)
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    updateBottomMargin(expandedBottomMargin)
                    resultWebView.arrowView?.setImageResource(R.drawable.odin_check_result_arrow_down)
                    // Only a full expansion logs the pull event. Half expansion does not.
                    logger.clickEvaluateFloatPull(
                        (odinCheckSession.batchCurrentCompositionIndex + 1).toString(),
                        odinCheckSession.queryId,
                        "multiple",
                        odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
                    )
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    updateBottomMargin(halfExpandBottomMargin)
                    resultWebView.arrowView?.setImageResource(R.drawable.odin_check_result_arrow_normal)
                }
            }

            // A collapsed sheet always hides the bottom bar. Every other state except expanded and
            // half-expanded, such as dragging, settling or hidden, stops after the margin step.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                hideCheckBottomBar(binding.llBottomBar)
                return
            }
            if (newState != BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                return
            }

            // bottomSheet 向上划的时候底部标签会偏移掉，回复原状
            if (binding.llBottomBar.translationY != 0f) {
                logger.eventEvaluateFloatBottomTab(
                    (odinCheckSession.batchCurrentCompositionIndex + 1).toString(),
                    odinCheckSession.queryId,
                    "multiple",
                    odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
                )
            }
            // Status 0 shows the bar and any other status hides it. When checkResultData is null,
            // the bar is left as it is, but setSentenceBox still runs.
            odinCheckSession.checkResultData?.let {
                if (it.status == 0) {
                    showCheckBottomBar(binding.llBottomBar)
                } else {
                    hideCheckBottomBar(binding.llBottomBar)
                }
            }
            binding.checkImage.setSentenceBox()
        }
    })
}

/**
 * Shapes the bottom bar for the current request state. Loading hides it completely.
 */
internal fun BatchCheckResultActivity.renderBottomBar() {
    odinCheckSession.batchCheckRequestManager?.checkResult?.value?.let {
        when(it) {
            is ApiResult.Loading -> {
                binding.llBottomBar.visibility = View.GONE
            }
            is ApiResult.Error -> {
                binding.llBottomBar.visibility = View.VISIBLE
                binding.flBottomLeft.visibility = View.GONE
                binding.flBottomRight.visibility = View.VISIBLE
                // In the error layout the left slot is gone, so the right button gets no start
                // margin. The success layout uses 60dp to clear the left slot.
                CoreDelegateHelper.getUIUtils().setStartMargin(binding.flBottomRight, 0.dp)
                val exception = it.exception
                // A CheckErrorException offers a photo retake. Any other error offers a retry and
                // logs the retry button's exposure every time this renders.
                if (exception is CheckErrorException) {
                    binding.tvBottomRight.text = "重新拍照"
                    binding.tvBottomRight.setOnClickListener { onRetakePhotoClick() }
                } else {
                    binding.tvBottomRight.text = "点击重试"
                    binding.tvBottomRight.setOnClickListener { onBottomRetryClick() }
                    logger.eventNoResultConnectRetry(
                        (odinCheckSession.batchCurrentCompositionIndex + 1).toString(),
                        odinCheckSession.checkNumber.toString()
                    )
                }
            }
            is ApiResult.Success -> {
                // llBottomBar's own visibility is not changed here. After Loading has set it to
                // GONE, showCheckBottomBar in the sheet callback is what brings it back.
                binding.flBottomLeft.visibility = View.VISIBLE
                binding.ivSave.setOnClickListener { onSaveReviewClick() }
                binding.ivBottomLabelLeft.visibility = View.GONE
                binding.flBottomRight.visibility = View.VISIBLE
                binding.tvBottomRight.text = "全文润色"
                binding.tvBottomRight.setOnClickListener { onComparePolishClick() }
                CoreDelegateHelper.getUIUtils().setStartMargin(binding.flBottomRight, 60.dp)
                binding.ivBottomLabelRight.visibility = View.GONE
            }
        }
    }
}

/**
 * Sets checkImage's margins for the current request state. Loading clears both margins to 0.
 */
internal fun BatchCheckResultActivity.renderCheckImageMargin() {
    odinCheckSession.batchCheckRequestManager?.checkResult?.value?.let {
        when(it) {
            is ApiResult.Loading -> {
                CoreDelegateHelper.getUIUtils().setTopMargin(binding.checkImage, 0)
                CoreDelegateHelper.getUIUtils().setBottomMargin(binding.checkImage, 0)
            }
            is ApiResult.Error -> {
                // The top margin clears a 44dp title bar plus the status bar replacer. The height
                // is read at call time and is 0 before that view has been laid out.
                CoreDelegateHelper.getUIUtils().setTopMargin(binding.checkImage, 44.dp + binding.statusBarReplacer.height)
                CoreDelegateHelper.getUIUtils().setBottomMargin(binding.checkImage, 60.dp)
            }
            is ApiResult.Success -> {
                CoreDelegateHelper.getUIUtils().setTopMargin(binding.checkImage, 44.dp + binding.statusBarReplacer.height)
                // Matches the sheet's initial state from initBottomSheetBehavior: collapsed for
                // the current check, half-expanded otherwise.
                if (odinCheckSession.isCurrentCheck) {
                    CoreDelegateHelper.getUIUtils().setBottomMargin(binding.checkImage, collapsedBottomMargin)
                } else {
                    CoreDelegateHelper.getUIUtils().setBottomMargin(binding.checkImage, halfExpandBottomMargin)
                }
            }
        }
    }
}

/**
 * Shows the full-screen error state. Tapping anywhere on it triggers a retry, and the no-result
 * event is logged each time this is called.
 */
internal fun BatchCheckResultActivity.renderErrorStateView(error: ApiResult.Error) {
    binding.stateView.visibility = View.VISIBLE
    binding.stateView.setBackgroundColor(0xFFEDEEF0.toInt())
    binding.stateView.setState(OdinStateType.ERROR)
    binding.stateView.setStateText("网络出问题了\n点击重新尝试批改")
    binding.stateView.setOnClickListener {
        onErrorStateRetryClick()
    }
    logger.eventNoResult(
        "6",
        (odinCheckSession.batchCurrentCompositionIndex + 1).toString(),
        "",
        "multiple",
        odinCheckSession.batchCheckRequestManager?.batchQueryId ?: ""
    )
}

/**
 * The error state gets a visible title on a grey bar. Success shows a white bar with no title.
 * Loading hides the bar.
 */
internal fun BatchCheckResultActivity.renderTitleBar() {
    odinCheckSession.batchCheckRequestManager?.checkResult?.value?.let {
        when(it) {
            is ApiResult.Loading -> {
                binding.llTitleBar.visibility = View.GONE
            }
            is ApiResult.Error -> {
                binding.llTitleBar.visibility = View.VISIBLE
                binding.llTitleBar.setBackgroundColor(0xFFEDEEF0.toInt())
                binding.statusBarReplacer.setBackgroundColor(0xFFEDEEF0.toInt())
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = "批改失败"
            }
            is ApiResult.Success -> {
                binding.llTitleBar.visibility = View.VISIBLE
                binding.llTitleBar.setBackgroundColor(0xFFFFFFFF.toInt())
                binding.statusBarReplacer.setBackgroundColor(0xFFFFFFFF.toInt())
                binding.tvTitle.visibility = View.GONE
            }
        }
    }
}
