/*
 * Shows a non-cancelable full-screen loading dialog while a check runs: a looping Lottie animation
 * plays, and a text view fades in and out every 3 seconds, showing the next of five status lines
 * on each repeat. The back key and the back icon both open a confirmation dialog whose wording
 * depends on checkType. Confirming finishes the host activity. The caller sets checkNums and
 * checkPics before the view is created, since they are logged in onCreateView. terminateType is
 * read only in onDestroy, together with the seconds elapsed since startTime.
 */
package com.cytavel.android.odin.business.check.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieDrawable
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.frog.CheckLoadingFrog
import com.cytavel.android.odin.business.check.frog.getPassedSecondTime
import com.cytavel.android.odin.business.check.viewmodel.CheckType
import com.cytavel.android.odin.business.common.ui.statusBarSpacer
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.ui.AlertDialogDelegate
import com.cytavel.android.odin.databinding.DialogCheckresultLoadingBinding

class CheckLoadingDialog : DialogFragment() {

    private val binding by viewBinding(DialogCheckresultLoadingBinding::bind)
    /**
     * Status lines for the fade animator; the index wraps by modulo, so any non-empty list length
     * works.
     */
    private val loadingTextList = listOf(
        "开始作文内容识别...",
        "解析行文内容结构...",
        "检查语句问题...",
        "正在进行分句点评与润色...",
        "生成综合评价与优化建议..."
    )

    /**
     * Kept so onDestroy can cancel the infinitely repeating animator.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Set when the fragment is constructed, not when it is shown, so the reported stay time
     * includes any delay before display.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Only CheckType.SINGLE gets the text saying results cannot be viewed after exit. Every other
     * type gets the history-record wording. Both variants log "1" on cancel, and "2" on confirm
     * after finishing the activity.
     */
    private fun showRetainDialog() {
        val customDialog =
            if (checkType == CheckType.SINGLE) AlertDialogDelegate.Builder()
                .mainTitle("是否确认退出？")
                .description("作文正在批改中，退出后将无法查看结果，是否确定退出？")
                .cancelString("取消")
                .confirmString("确认退出")
                .onCancel {
                    logger.clickReturnConfirmFunction(
                        "1"
                    )
                }
                .onConfirmation {
                    activity?.finish()
                    logger.clickReturnConfirmFunction(
                        "2"
                    )
                }
                .build()
            else AlertDialogDelegate.Builder()
                .mainTitle("是否确认退出？")
                .description("作文正在在批改中，退出后请到\u201c我的—历史记录\u201d中查看")
                .cancelString("取消")
                .confirmString("确认退出")
                .onCancel {
                    logger.clickReturnConfirmFunction(
                        "1"
                    )
                }
                .onConfirmation {
                    activity?.finish()
                    logger.clickReturnConfirmFunction(
                        "2"
                    )
                }
                .build()

        CoreDelegateHelper.getUIUtils().showDialog(
            requireActivity(),
            customDialog
        )
        // Both events are logged each time the confirmation opens, whether it is then cancelled or
        // confirmed.
        logger.clickReturn()
        logger.eventReturnConfirm()
    }

    override fun getTheme() = R.style.Theme_Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.eventEnter(checkNums.toString(), checkPics.toString())
        return inflater.inflate(R.layout.dialog_checkresult_loading, container, true)
    }

    /**
     * Although it is declared below onCreateView, property initializers run at construction, so
     * the logger exists before any lifecycle callback.
     */
    private val logger = CheckLoadingFrog()

    var checkNums = 1
    var checkPics = 0
    /**
     * Read only in onDestroy, so a caller can change it at any point until the dialog is
     * destroyed.
     */
    var terminateType = 1
    var checkType: CheckType = CheckType.SINGLE

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        animator = null
        logger.timeScanningStaytime(
            checkNums.toString(),
            checkPics.toString(),
            startTime.getPassedSecondTime(),
            terminateType.toString()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the dialog has a window; a null window throws here.
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        binding.lottieViewLoading.apply {
            // 加载第一个 Lottie 动画并播放
            setAnimation(R.raw.checkresult_startload)
            // 设置循环播放
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        // 设置第一个 TextView 的初始文本
        val textView = binding.tvLoading
        textView.text = loadingTextList[0]

        // 创建属性动画
        val animator = ObjectAnimator.ofFloat(
            textView,
            "alpha",
            0f, 1f, 1f, 1f, 1f, 0f
        )
        animator.duration = 3000L

        animator.repeatCount = ObjectAnimator.INFINITE

        // 添加动画监听器
        animator.addListener(object : Animator.AnimatorListener {
            // Counts repeats, not cycles. The first repeat shows index 1, and the fifth wraps back
            // to index 0 (5 % 5).
            private var count = 0
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
                // 增加计数器，并切换到下一个文本
                count++
                binding.tvLoading.text = loadingTextList[count % loadingTextList.size]
            }
        })

        animator.start()

        this.animator = animator
        // Turns off the default back and outside-touch dismissal, so the key listener below
        // handles back instead.
        isCancelable = false
        requireDialog().setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Both key actions are consumed, but only ACTION_UP opens the dialog, so one press
                // opens one confirmation.
                if (event.action == KeyEvent.ACTION_UP) showRetainDialog()
                true
            } else {
                false
            }
        }

        binding.ivBack.apply {
            // Replaces the icon's layout params entirely, so any gravity or margins from the
            // layout XML are dropped. Only the top margin from statusBarSpacer() is set.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = statusBarSpacer()
            }
            setOnClickListener {
                showRetainDialog()
            }
        }
    }


}
