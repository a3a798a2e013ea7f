/*
 * Shows a non-cancelable error screen after an English photo check fails. The text and the bottom
 * button's action come from the ApiResult.Error that the caller puts in error before the view is
 * created. A CheckErrorException leads to a retake path, which finishes the current activity and
 * opens EnglishCheckCameraActivity again. Any other exception leads to a retry path, which calls
 * retry on photoWritingRequestManager and dismisses the dialog. Both paths report the click
 * through EnglishCheckCameraFrog with errorType. When an error is present, a feedback link also
 * opens a web page.
 */
package com.cytavel.android.odin.check.engcheck

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.EnglishCheckCameraActivity
import com.cytavel.android.odin.check.databinding.OdinCheckDialogPhotowritingErrorBinding
import com.cytavel.android.odin.check.frog.EnglishCheckCameraFrog
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.photo.writing.PhotoWritingErrorException
import com.cytavel.android.odin.check.ui.CheckNoResultView
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.ui.getAppMainColorRotation
import com.cytavel.android.solar.next.core.ui.getAppMainDrawableColor
import com.cytavel.android.solar.next.core.ui.getAppMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.getButtonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.getDp

class EnglishCheckErrorDialog : DialogFragment() {

    /**
     * Binds to the view returned by onCreateView, so it can be read only from onViewCreated
     * onward.
     */
    private val binding by viewBinding(OdinCheckDialogPhotowritingErrorBinding::bind)

    /**
     * Code sent with the retake and retry click events; it stays "100" when error is null or its
     * exception is not a PhotoWritingErrorException.
     */
    private var errorType = "100"

    /**
     * Both fields must be set before the view is created, because onViewCreated reads error once
     * and the retry button calls the manager through a null-safe call that does nothing if it is
     * missing.
     */
    var error: ApiResult.Error? = null
    var photoWritingRequestManager: EnglishCheckCameraRequestManager? = null

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.odin_check_dialog_photowriting_error, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Back presses and outside touches cannot close the dialog, so the only ways out are the
        // top back icon, the bottom button and the feedback page.
        isCancelable = false
        // When error is null, no state text, button text or bottom-button listener is set, and the
        // layout's own defaults stay in place.
        error?.let {
            showErrorState(it)
            // This runs after showErrorState, which is still correct because the click listeners
            // read errorType only when tapped.
            errorType = (it.exception as? PhotoWritingErrorException)?.errorType ?: "100"
        }
        binding.apply {
            // 顶部返回
            ivStateViewBack.setOnClickListener { activity?.finish() }

            // Builds a gradient for the bottom button from the app's main start and end colors and
            // rotation, with 22dp corners.
            val drawable = GradientDrawable()
            drawable.setColors(intArrayOf(getAppMainDrawableColor(), getAppMainEndDrawableColor()))
            drawable.setOrientation(getAppMainColorRotation())
            drawable.setCornerRadius(getDp(22f))
            tvBottomBack.background = drawable
            tvBottomBack.setTextColor(getButtonConfirmTextColor())
        }
    }

    /**
     * 错误状态
     */
    private fun showErrorState(error: ApiResult.Error) {
        val uiUtilsDelegate = CoreDelegateHelper.getUIUtils()
        uiUtilsDelegate.initWindow(requireDialog().window!!)
        // Installs the status bar replacer on this dialog's root so the error content sits below
        // the status bar area.
        uiUtilsDelegate.setStatusBarReplacer(requireDialog(), binding.root, true)
        binding.stateViewContainer.isVisible = true
        binding.stateView.setBackgroundColor(Color.parseColor("#EDEEF0"))
        val throwable = error.exception
        binding.tvFeedback.setOnClickListener {
            // buildUpon().build() leaves the URL as host plus the fixed feedback path.
            val url = Uri.parse(OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/feedback-qa.html#/")
                .buildUpon()
                .build()
                .toString()
            CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
                requireActivity(),
                "",
                url,
                OdinProductConfig(),
                true,
                true,
                true,
            )
        }
        // Check errors mean the photo's content was rejected, so the user is sent back to the
        // camera rather than offered a resend.
        if (throwable is CheckErrorException) {
            // 错误码 3~6 有专门的提示文案
            if ((3..6).contains(throwable.errorType)) {
                binding.stateView.setState(OdinStateType.EMPTY)
                binding.stateView.setStateText(getCheckErrorText(throwable.errorType))
            } else {
                binding.stateView.addView(CheckNoResultView(requireActivity()))
            }
            binding.tvBottomBack.text = "重新拍照"
            binding.tvBottomBack.setOnClickListener {
                EnglishCheckCameraFrog().clickPhotoAbnormalRetake(errorType)
                // finish only asks for the activity to close, so the same activity reference can
                // still start the camera screen on the next lines.
                activity?.finish()
                val intent = Intent(activity, EnglishCheckCameraActivity::class.java)
                activity?.startActivity(intent)
            }
        } else {
            binding.stateView.setState(OdinStateType.ERROR)
            // For example, with no network the user sees the network text, otherwise the generic
            // problem text; both use the ERROR state.
            if (CoreDelegateHelper.getDeviceConfig().isNetworkAvailable()) {
                binding.stateView.setStateText("遇到了一点小问题，重新提交试试吧")
            } else {
                binding.stateView.setStateText("抱歉，网络异常，请点击重试")
            }
            binding.tvBottomBack.text = "再试一次"
            binding.tvBottomBack.setOnClickListener {
                EnglishCheckCameraFrog().clickPhotoAbnormalRetry(errorType)
                // Asks the request manager to send the same request again and removes this dialog
                // so that the next result can be shown.
                photoWritingRequestManager?.retry()
                dismissAllowingStateLoss()
            }
            binding.flBottomContainer.isVisible = true
        }
    }

    /**
     * 根据错误码返回自定义文案
     */
    private fun getCheckErrorText(errorCode: Int): String {
        // Only codes 3 to 6 reach this from showErrorState, so the empty fallback is not shown
        // from there.
        return when (errorCode) {
            3 -> "作文内容过少，无法进行润色\n建议重新完善一下再来吧"
            4 -> "作文内容过多，无法进行润色\n建议重新完善一下再来吧"
            5 -> "你提交的内容包含敏感词\n请修改后再试一次"
            6 -> "当前仅支持润色手写作文\n请重新拍照后再试一次吧"
            else -> ""
        }
    }

}
