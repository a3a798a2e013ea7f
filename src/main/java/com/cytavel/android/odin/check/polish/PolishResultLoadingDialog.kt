/*
 * Shows a full-screen loading dialog with a looping animation over the source photo while a polish
 * request runs, and switches to an error panel when showErrorState is called. Callers set
 * polishRequestManager, originalImg and the two counts before showing it, because onCreateView and
 * onViewCreated read them. The back key and top back button open an exit confirmation that
 * finishes the activity. The error panel offers a retake for CheckErrorException and a retry for
 * other errors. A retry hides the panel and resets pageStartTime, so stay time counts from the new
 * attempt.
 */
package com.cytavel.android.odin.check.polish

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckDialogPolishResultLoadingBinding
import com.cytavel.android.odin.check.frog.PolishLoadingFrog
import com.cytavel.android.odin.check.frog.getPassedSecondTime
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.ui.CheckNoResultView
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.ui.getAppMainColorRotation
import com.cytavel.android.solar.next.core.ui.getAppMainDrawableColor
import com.cytavel.android.solar.next.core.ui.getAppMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.getButtonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.getDp
import java.io.File
import java.net.URI
import org.libpag.PAGFile

class PolishResultLoadingDialog : DialogFragment() {
    /**
     * Read by the exit check, retry and feedback; when null, retry does nothing and feedback sends
     * an empty queryId.
     */
    var polishRequestManager: IPolishRequestManager? = null
    /**
     * Loaded as a File into the background in onViewCreated, so it must be set before the view
     * exists; null leaves the background unset.
     */
    var originalImg: URI? = null
    var polishPics: Int = 0
    var polishNums: Int = 1
    /**
     * Start of the stay period reported when the user confirms exit; set when the dialog is
     * constructed and again by hideErrorState.
     */
    var pageStartTime: Long = System.currentTimeMillis()
        private set
    private val logger = PolishLoadingFrog()
    private val binding by viewBinding(OdinCheckDialogPolishResultLoadingBinding::bind)

    override fun getTheme(): Int = R.style.Theme_Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The counts are logged as strings here, so they must be assigned before the dialog is
        // shown.
        logger.eventEnter(polishNums.toString(), (polishPics).toString())
        return inflater.inflate(R.layout.odin_check_dialog_polish_result_loading, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        binding.pagViewLoading.apply {
            setComposition(
                PAGFile.Load(context.assets, "pag/odin_check_loading.pag")
            )
            // -1 makes the PAG animation loop until the dialog goes away.
            setRepeatCount(-1)
            play()
        }
        binding.tvLoading.text = "正在逐句润色中"
        // Stops outside touches and the default back handling from dismissing the dialog; exit
        // goes through the confirmation or the error-panel buttons.
        isCancelable = false
        // The back key asks for confirmation instead of closing the dialog
        requireDialog().setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only ACTION_UP opens the confirmation, so one press opens one dialog; returning
                // true for ACTION_DOWN as well keeps the default back handling from running.
                if (event.action == KeyEvent.ACTION_UP) showRetainDialog()
                true
            } else false
        }

        // Keep the back button below the status bar
        binding.ivBack.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = getStatusBarHeight()
        }
        binding.ivBack.setOnClickListener {
            showRetainDialog()
        }
        binding.ivStateViewBack.setOnClickListener {
            onBackClick()
        }
        binding.tvFeedback.setOnClickListener {
            onFeedbackClick()
        }
        val originImg = originalImg
        if (originImg != null) {
            Glide.with(requireActivity()).load(File(originImg)).into(binding.ivBackground)
        }
    }

    private fun showRetainDialog() {
        // When the latest result is an ApiResult.Error, the back key and top button do nothing;
        // ivStateViewBack finishes the activity in that state.
        val queryState = polishRequestManager?.getPolishResult()?.value
        if (queryState is ApiResult.Error) {
            return
        }
        logger.clickReturn(polishNums.toString(), polishPics.toString())
        logger.eventRetain(polishNums.toString(), polishPics.toString())
        val dialog = AlertDialogDelegate.Builder()
            .mainTitle("是否确认退出？")
            .description("作文正在润色中，退出后将无法查看结果，是否确定退出？")
            .cancelString("取消")
            .onCancel {
                logger.clickRetainFunction(polishNums.toString(), polishPics.toString(), "1")
            }
            .confirmString("确认退出")
            .onConfirmation {
                // The retain event marks confirm with "2" and cancel with "1"; the stay time is
                // measured from pageStartTime, and the last flag is "1".
                logger.clickRetainFunction(polishNums.toString(), polishPics.toString(), "2")
                logger.timeStayTime(polishNums.toString(), polishPics.toString(), getPassedSecondTime(pageStartTime), "1")
                activity?.finish()
            }
            .build()
        CoreDelegateHelper.getUIUtils().showDialog(requireActivity(), dialog)
    }

    /**
     * Re-initializes the window, turns on the status bar replacer for the root, styles the bottom
     * button with the app gradient, then fills the state view by exception type.
     */
    fun showErrorState(error: ApiResult.Error) {
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(requireDialog(), binding.root, true)
        binding.stateViewContainer.isVisible = true
        binding.stateView.setBackgroundColor(Color.parseColor("#EDEEF0"))
        binding.tvBottomBack.background = GradientDrawable().apply {
            colors = intArrayOf(
                getAppMainDrawableColor(),
                getAppMainEndDrawableColor()
            )
            orientation = getAppMainColorRotation()
            cornerRadius = 22f.getDp()
        }
        binding.tvBottomBack.setTextColor(getButtonConfirmTextColor())
        when (error.exception) {
            is CheckErrorException -> {
                // Error types 3 to 7 each get their own text from getCheckErrorText in the EMPTY
                // state; for example, type 5 selects its own line, while type 2 or 8 adds a
                // CheckNoResultView.
                if ((error.exception as CheckErrorException).errorType in 3..7) {
                    binding.stateView.setState(OdinStateType.EMPTY)
                    binding.stateView.setStateText(getCheckErrorText((error.exception as CheckErrorException).errorType))
                } else {
                    binding.stateView.addView(CheckNoResultView(requireActivity(), "润色"))
                }
                binding.tvBottomBack.text = "重新拍照"
                binding.tvBottomBack.setOnClickListener {
                    onRetakePhotoClick(error.exception as CheckErrorException)
                }
                // The check error type is logged as the no-result reason; every other error logs
                // the fixed code "100".
                logger.eventNoResult((error.exception as CheckErrorException).errorType.toString())
            }

            else -> {
                binding.stateView.setState(OdinStateType.ERROR)
                binding.stateView.setStateText("网络出问题了\n点击重新尝试润色")
                binding.tvBottomBack.text = "点击重试"
                binding.tvBottomBack.setOnClickListener {
                    logger.clickRetry("100")
                    // The retry goes to the manager first, then the panel hides to reveal the
                    // loading animation, which was never stopped.
                    polishRequestManager?.retry()
                    hideErrorState()
                }
                // Only the non-check error branch makes the bottom container visible.
                binding.flBottomContainer.isVisible = true
                logger.eventNoResult("100")
            }
        }
    }

    private fun hideErrorState() {
        // Resetting the start time means an exit after a retry reports time spent since that
        // retry, not since the first attempt.
        pageStartTime = System.currentTimeMillis()
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(requireDialog(), binding.root, false)
        binding.stateViewContainer.isVisible = false
    }

    /**
     * Codes outside 3..7 map to an empty string; showErrorState only calls this for 3..7.
     */
    private fun getCheckErrorText(errorCode: Int) = when (errorCode) {
        3 -> "作文内容过少，无法进行润色\n建议重新完善一下再来吧"
        4 -> "作文内容过多，无法进行润色\n建议重新完善一下再来吧"
        5 -> "你提交的内容包含敏感词\n请修改后再试一次"
        6 -> "当前仅支持润色手写作文\n请重新拍照后再试一次吧"
        7 -> "当前仅支持润色中文作文\n请重新拍照后再试一次吧"
        else -> ""
    }

    private fun onFeedbackClick() {
        // The feedback page is built from the delegate host; queryId falls back to an empty string
        // when there is no manager or no id.
        val url = Uri.parse(OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/feedback-qa.html#/")
            .buildUpon()
            .appendQueryParameter("queryId", polishRequestManager?.queryId ?: "")
            .appendQueryParameter("fromType", "13")
            .appendQueryParameter("subType", "1")
            .build()

        CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
            requireActivity(),
            "",
            url.toString(),
            OdinProductConfig(),
            true,
            true,
            true
        )
    }

    private fun onBackClick() {
        activity?.finish()
    }

    private fun onRetakePhotoClick(error: CheckErrorException) {
        logger.clickRetakePhoto(error.errorType.toString())
        activity?.finish()
        // The activity is asked to finish first, and the polish camera is then opened from that
        // same activity.
        CheckManager.toPolishCamera(requireActivity())
    }
}
