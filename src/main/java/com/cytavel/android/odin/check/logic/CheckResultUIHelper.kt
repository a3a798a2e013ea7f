/*
 * Lays out the check result screen from two inputs: the current check request result and the
 * position of a bottom sheet. The top-level values fix the sheet's top margin, its peek height and
 * the bottom margins the check image takes when the sheet is collapsed, half expanded or fully
 * expanded. initBottomSheetBehavior keeps the image margin, arrow icon and bottom bar in step as
 * the sheet slides or settles. The render functions read the ApiResult held by the session's
 * request manager and switch views between the Success, Error and Loading cases, returning early
 * when there is no result yet.
 */
package com.cytavel.android.odin.check.logic

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.ui.CheckNoResultView
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.getDp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

/**
 * Read once, when the top-level values of this file are first initialized, so later screen size
 * changes are not picked up.
 */
val screenHeight = ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.application.instance)
val BottomSheetMarginTop = 150.getDp()
val BottomSheetPeekHeight = 140.getDp()
/**
 * The image's bottom margin when the sheet is fully expanded, so the image ends 15dp above the
 * sheet. For example, with a 2000 px screen, BottomSheetMarginTop at 450 px and 15.getDp() at 45
 * px, this is 1505.
 */
val expandedBottomMargin: Int = screenHeight - BottomSheetMarginTop - 15.getDp()
/**
 * The image's bottom margin when the sheet is collapsed: the peek height less 15dp. With
 * 140.getDp() at 420 px this gives 375.
 */
val collapsedBottomMargin: Int = BottomSheetPeekHeight - 15.getDp()
const val BottomSheetHalfExpandRatio = 0.7f
/**
 * Interpolates 60% of the way from the collapsed margin to the expanded margin. With the numbers
 * above: 375 + (1505 - 375) * 0.6 = 1053.
 */
val halfExpandBottomMargin: Int = (collapsedBottomMargin + (expandedBottomMargin - collapsedBottomMargin) *
    0.6f).toInt()

fun CheckResultActivity.initBottomSheetBehavior() {
    (binding.layoutCoordinator.layoutParams as ViewGroup.MarginLayoutParams).let {
        it.topMargin = BottomSheetMarginTop
        binding.layoutCoordinator.layoutParams = it
    }

    val sheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheet)
    // renderCheckImageMargin branches on the same flag, so the image's starting margin matches the
    // sheet's starting state.
    if (odinCheckSession.isCurrentCheck) {
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    } else { // 历史批改默认半展开
        sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }
    sheetBehavior.peekHeight = BottomSheetPeekHeight
    sheetBehavior.halfExpandedRatio = BottomSheetHalfExpandRatio
    sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        // Holds the last margin applied. Because it starts at 0, the first nonzero margin always
        // gets applied.
        var currentMargin = 0

        private fun updateBottomMargin(bottomMargin: Int) {
            // onSlide fires often and can report the same rounded value again. This check avoids
            // re-laying out the image when nothing changed.
            if (currentMargin != bottomMargin) {
                currentMargin = bottomMargin

                (binding.checkImage.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.bottomMargin = bottomMargin
                    binding.checkImage.layoutParams = it
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset is 0 when collapsed and 1 when expanded, so the margin moves linearly
            // between the two. At 0.5 it is 375 + 1130 * 0.5 = 940.
            val bottomMargin = (collapsedBottomMargin + (expandedBottomMargin - collapsedBottomMargin) * slideOffset).toInt()
            updateBottomMargin(bottomMargin)
        }

        override fun onStateChanged(bottomSheet: View, state: Int) {
            // Ignores callbacks once the activity is finishing or destroyed, because every branch
            // below touches its views or logger.
            if (isDestroyed || isFinishing) {
                return
            }

            // Snaps to the exact margin for each settled state, since the last onSlide offset may
            // stop short of it. Dragging and settling states change nothing here.
            when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    updateBottomMargin(expandedBottomMargin)
                    resultWebView.arrowView?.setImageResource(R.drawable.odin_check_result_arrow_down)
                    logger.clickEvaluateFloatPull(
                        "1",
                        odinCheckSession.queryId,
                        "single"
                    )
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    updateBottomMargin(collapsedBottomMargin)
                    resultWebView.arrowView?.setImageResource(R.drawable.odin_check_result_arrow_up)
                }

                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    updateBottomMargin(halfExpandBottomMargin)
                    resultWebView.arrowView?.setImageResource(R.drawable.odin_check_result_arrow_normal)
                }
            }

            // Hides the bottom bar when collapsed and brings it back at half or full expansion.
            when (state) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    val llBottomBar = binding.llBottomBar
                    hideCheckBottomBar(llBottomBar, binding.flUnloginContainer)
                }

                BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED -> {
                    // A nonzero translation means the bar is hidden or still moving, so the bottom
                    // tab event is logged only when the bar is not already resting in view.
                    if (binding.llBottomBar.translationY != 0f) {
                        logger.eventEvaluateFloatBottomTab(
                            "1",
                            odinCheckSession.queryId,
                            "single"
                        )
                    }
                    val llBottomBar = binding.llBottomBar
                    showCheckBottomBar(llBottomBar, binding.flUnloginContainer)
                    binding.checkImage.setSentenceBox()
                }
            }
        }
    })
}

fun CheckResultActivity.renderBottomBar() {
    // Returns without changes when there is no request manager or no result value yet.
    val checkResult = odinCheckSession.checkRequestManager?.checkResult?.value ?: return
    when (checkResult) {
        is ApiResult.Success<*> -> {
            binding.llBottomBar.visibility = View.VISIBLE
            binding.ivShare.visibility = View.VISIBLE
            // Logged on every render that reaches the Success branch, not once per result.
            logger.eventEvaluateFloatShare(
                "1",
                "0",
                odinCheckSession.queryId,
                "single",
                "0",
                odinCheckSession.correctMode.toString()
            )
            binding.ivSave.visibility = View.VISIBLE
            binding.ivSave.setOnClickListener {
                saveReviewResult()
            }
            binding.flBottomRight.visibility = View.VISIBLE
            binding.tvBottomRight.text = "全文润色"
            binding.tvBottomRight.setOnClickListener {
                comparePolishResult()
            }
            binding.ivBottomLabelRight.visibility = View.GONE
            binding.ivShare.setOnClickListener {
                // Expands the sheet before sharing.
                BottomSheetBehavior.from(binding.layoutBottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                shareCheckResult()
            }
        }

        is ApiResult.Error -> {
            binding.llBottomBar.visibility = View.VISIBLE
            binding.ivSave.visibility = View.GONE
            binding.flBottomRight.visibility = View.VISIBLE
            binding.ivShare.visibility = View.GONE
            // A CheckErrorException means the check itself was rejected, so a new photo is
            // offered. Any other error retries the same request.
            if (checkResult.exception is CheckErrorException) {
                binding.tvBottomRight.text = "重新拍照"
                binding.tvBottomRight.setOnClickListener {
                    takePhotoAgain()
                    logger.clickRetakePhoto("1", odinCheckSession.queryId, "single")
                }
            } else {
                binding.tvBottomRight.text = "点击重试"
                binding.tvBottomRight.setOnClickListener {
                    odinCheckSession.checkRequestManager?.retry()
                }
            }
        }

        // The bar is set to GONE here. showCheckBottomBar sets it back to VISIBLE when the sheet
        // later reaches half or full expansion.
        ApiResult.Loading -> {
            binding.llBottomBar.visibility = View.GONE
        }
    }
}

fun hideCheckBottomBar(
    bottomBarLayout: View,
    unloginLayout: View? = null
) {
    // Moves the bar down by its own height so it sits just off its bottom edge. The height is read
    // at call time, so a bar that has not been laid out yet does not move.
    bottomBarLayout.animate()
        .translationY(bottomBarLayout.height.toFloat())
        .setDuration(300)
        .start()
    // The unlogin container moves down by both heights, which takes it below the bar's hidden
    // position.
    unloginLayout?.animate()
        ?.translationY(bottomBarLayout.height.toFloat() + unloginLayout.height)
        ?.setDuration(300)
        ?.start()
}

fun showCheckBottomBar(
    bottomBarLayout: View,
    unloginLayout: View? = null
) {
    // Visibility is forced to VISIBLE before animating back to 0, because hiding only translates
    // the bar and renderBottomBar may have set it to GONE.
    bottomBarLayout.visibility = View.VISIBLE
    bottomBarLayout.animate()
        .translationY(0f)
        .setDuration(300)
        .start()
    unloginLayout?.animate()
        ?.translationY(0f)
        ?.setDuration(300)
        ?.start()
}

/**
 * 批改内容页面 标题栏渲染
 **/
fun CheckResultActivity.renderTitleBar() {
    val checkResult = odinCheckSession.checkRequestManager?.checkResult?.value ?: return
    when (checkResult) {
        is ApiResult.Success<*> -> {
            binding.llTitleBar.visibility = View.GONE
            binding.llTitleBarImmerse.visibility = View.VISIBLE
            binding.statusBarReplacer.setBackgroundColor(0)
            binding.llTitleBar.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
        }

        is ApiResult.Error -> {
            binding.llTitleBar.visibility = View.VISIBLE
            binding.llTitleBarImmerse.visibility = View.GONE
            binding.llTitleBar.visibility = View.VISIBLE
            binding.llTitleBar.setBackgroundColor(0xFFEDEEF0.toInt())
            binding.statusBarReplacer.setBackgroundColor(0xFFEDEEF0.toInt())
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = "批改失败"
        }

        ApiResult.Loading -> {
            binding.llTitleBar.visibility = View.GONE
            binding.llTitleBarImmerse.visibility = View.GONE
        }
    }
}

/**
 * 批改图片上下边距
 **/
fun CheckResultActivity.renderCheckImageMargin() {
    val checkResult = odinCheckSession.checkRequestManager?.checkResult?.value ?: return
    when (checkResult) {
        is ApiResult.Success<*> -> {
            // On success the image starts at the top, and its bottom margin matches the sheet's
            // starting state chosen in initBottomSheetBehavior.
            CoreDelegateHelper.getUIUtils().setTopMargin(binding.checkImage, 0)
            if (odinCheckSession.isCurrentCheck) {
                CoreDelegateHelper.getUIUtils().setBottomMargin(
                    binding.checkImage,
                    collapsedBottomMargin
                )
            } else {
                CoreDelegateHelper.getUIUtils().setBottomMargin(
                    binding.checkImage,
                    halfExpandBottomMargin
                )
            }
        }

        is ApiResult.Error -> {
            CoreDelegateHelper.getUIUtils()
                .setTopMargin(binding.checkImage, 44.getDp() + binding.statusBarReplacer.height)
            CoreDelegateHelper.getUIUtils().setBottomMargin(binding.checkImage, 60.getDp())
        }

        ApiResult.Loading -> {
            CoreDelegateHelper.getUIUtils().setTopMargin(binding.checkImage, 0)
            CoreDelegateHelper.getUIUtils().setBottomMargin(binding.checkImage, 0)
        }
    }
}

fun CheckResultActivity.renderErrorStateView(error: ApiResult.Error) {
    binding.stateView.visibility = View.VISIBLE
    binding.stateView.setBackgroundColor(0xFFEDEEF0.toInt())
    if (error.exception is CheckErrorException) {
        val exp = error.exception as CheckErrorException
        // Error types 3 to 7 have messages in getCheckErrorText. Any other type gets a
        // CheckNoResultView added to the state view instead.
        if (exp.errorType in 3..7) {
            binding.stateView.setState(OdinStateType.EMPTY)
            binding.stateView.setStateText(getCheckErrorText(exp.errorType))
            binding.stateView.setOnClickListener(null)
        } else {
            val checkNoResultView = CheckNoResultView(this)
            binding.stateView.addView(checkNoResultView)
        }
        // A null queryId is logged as an empty string.
        logger.eventNoResult(
            exp.errorType.toString(),
            "1",
            exp.queryId ?: "",
            "single",
        )
    } else {
        // Errors that are not check rejections are shown as network errors, and tapping the state
        // view retries the request.
        binding.stateView.setState(OdinStateType.ERROR)
        binding.stateView.setStateText("网络出问题了\n点击重新尝试批改")
        binding.stateView.setOnClickListener {
            odinCheckSession.checkRequestManager?.retry()
        }
        logger.eventNoResult(
            "6",
            "1",
            "",
            "single",
        )
    }
}

/**
 * Maps error types 3 to 7 to their messages. Any other type returns an empty string, but
 * renderErrorStateView only calls this for 3 to 7.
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
