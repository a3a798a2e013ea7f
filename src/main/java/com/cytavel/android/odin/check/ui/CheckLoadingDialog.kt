/*
 * Shows a non-cancelable loading dialog while a check runs: a looping PAG animation, a status line
 * that fades through three messages, and an optional background image. The host sets checkType,
 * checkPics, checkNums, originalImg and terminateType before showing it. The counts are logged
 * when the view is created and again on destroy, and checkType picks the exit-confirmation text.
 * The back key and the back icon both lead to showRetainDialog, whose confirm button finishes the
 * host activity.
 */
package com.cytavel.android.odin.check.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckDialogCheckresultLoadingBinding
import com.cytavel.android.odin.check.frog.CheckLoadingFrog
import com.cytavel.android.odin.check.frog.getPassedSecondTime
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.solar.next.compose.ui.statusBarHeight
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate

import java.io.File
import java.net.URI

import org.libpag.PAGFile

class CheckLoadingDialog : DialogFragment() {

    private val binding: OdinCheckDialogCheckresultLoadingBinding by viewBinding(OdinCheckDialogCheckresultLoadingBinding::bind)

    private var animator: ObjectAnimator? = null

    /**
     * Shown in order by onAnimationRepeat using count % size, so with three entries the fourth
     * repeat returns to the first message.
     */
    private val loadingTextList: MutableList<String> = mutableListOf(
        "分析作文内容与结构",
        "结合批改标准，进行评分与润色",
        "生成综合评价与优化建议"
    )

    val logger = CheckLoadingFrog()

    var checkType: CheckType = CheckType.SINGLE

    var checkPics = 0

    var checkNums = 1

    var originalImg: URI? = null

    /**
     * Captured when the fragment object is constructed, not when it is shown, so the stay time
     * logged in onDestroy counts from construction.
     */
    private val startTime = System.currentTimeMillis()

    // 作文页退出类型
    var terminateType = 1

    override fun getTheme(): Int = R.style.Theme_Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.eventEnter(checkNums.toString(), checkPics.toString())
        return inflater.inflate(R.layout.odin_check_dialog_checkresult_loading, container, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The text animator repeats without end, so it is cancelled here to stop it updating
        // tvLoading after the fragment is gone.
        animator?.cancel()
        animator = null
        // terminateType is read only at this point, so the host must set it before the dialog is
        // destroyed for the right value to be logged.
        logger.timeScanningStaytime(checkNums.toString(), checkPics.toString(), getPassedSecondTime(startTime), terminateType.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.uiUtils.initWindow(requireDialog().window!!)

        binding.pagViewLoading.run {
            composition = PAGFile.Load(context.assets, "pag/odin_check_loading.pag")
            setRepeatCount(-1)
            play()
        }
        val tvLoading = binding.tvLoading
        binding.tvLoading.text = loadingTextList[0]
        // The six alpha values split progress into five equal segments: the text fades in over the
        // first fifth, holds fully visible for three fifths, and fades out over the last fifth of
        // each 2000 ms cycle.
        animator = ObjectAnimator.ofFloat(tvLoading, "alpha", 0f, 1f, 1f, 1f, 1f, 0f).apply {
            duration = 2000 // 设置动画时长
            repeatCount = ObjectAnimator.INFINITE // 设置重复次数为无限
            addListener(object : Animator.AnimatorListener {
                var count = 0
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {
                    // 每次重复时切换到下一条提示文案
                    count++
                    val index = count % loadingTextList.size
                    // The text swaps at a repeat boundary, when alpha has just returned to 0, so
                    // the change is not visible.
                    binding.tvLoading.text = loadingTextList[index]
                }
            })
            start()
        }
        // This stops back presses and outside taps from dismissing the dialog; the key listener
        // below turns the back key into the exit prompt instead.
        isCancelable = false
        requireDialog().setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_UP opens the prompt, so one press shows one dialog; ACTION_DOWN
                    // is still consumed by returning true.
                    if (event.action == KeyEvent.ACTION_UP) showRetainDialog()
                    return true
                }
                return false
            }
        })
        binding.ivBack.run {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).also {
                // The back icon is pushed down by the status bar height.
                it.topMargin = statusBarHeight
            }
            setOnClickListener {
                showRetainDialog()
            }

        }

        // The image loads only if originalImg was set before the view was created; File(URI)
        // throws unless it is an absolute file: URI.
        originalImg?.let {
            Glide.with(requireActivity())
                .load(File(it))
                .into(binding.ivBackground)

        }

    }

    /**
     * The two branches differ only in the description text; cancel logs "1", while confirm
     * finishes the activity and logs "2".
     */
    fun showRetainDialog() {
        val dialog = if (checkType == CheckType.SINGLE) {
            AlertDialogDelegate.Builder()
                .mainTitle("是否确认退出？")
                .description("作文正在批改中，退出后将无法查看结果，是否确定退出？")
                .cancelString("取消")
                .confirmString("确认退出")
                .onCancel {
                    logger.clickReturnConfirmFunction("1")
                }
                .onConfirmation {
                    activity?.finish()
                    logger.clickReturnConfirmFunction("2")
                }
                .build()
        } else {
            AlertDialogDelegate.Builder()
                .mainTitle("是否确认退出？")
                .description("作文正在在批改中，退出后请到“我的—历史记录”中查看")
                .cancelString("取消")
                .confirmString("确认退出")
                .onCancel {
                    logger.clickReturnConfirmFunction("1")
                }
                .onConfirmation {
                    activity?.finish()
                    logger.clickReturnConfirmFunction("2")
                }
                .build()
        }

        CoreDelegateHelper.uiUtils.showDialog(requireActivity(), dialog)
        // Both events are logged as soon as the prompt is shown, whatever the user then chooses.
        logger.clickReturn()
        logger.eventReturnConfirm()
    }
}
