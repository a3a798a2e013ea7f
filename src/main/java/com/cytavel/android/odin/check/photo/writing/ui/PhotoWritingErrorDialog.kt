/*
 * Shows a non-cancelable full-screen error state for a failed photo-writing request, with the
 * layout chosen by the kind of exception inside `error`. The caller must set `error`,
 * `photoWritingRequestManager` and `type` before the view is created, because onViewCreated reads
 * them once to build the UI. A PhotoWritingErrorException leads to a content message or a
 * no-result view, with a button that restarts the camera activity. Any other exception shows an
 * error message with a button that asks the request manager to retry. Retry and retake clicks are
 * logged with the type's frogName and the errorType taken from the exception.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity
import com.cytavel.android.odin.check.databinding.OdinCheckDialogPhotowritingErrorBinding
import com.cytavel.android.odin.check.frog.PhotoWritingCameraFrog
import com.cytavel.android.odin.check.photo.writing.PhotoWritingErrorException
import com.cytavel.android.odin.check.photo.writing.PhotoWritingRequestManager
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.ui.appMainColorRotation
import com.cytavel.android.solar.next.core.ui.appMainDrawableColor
import com.cytavel.android.solar.next.core.ui.appMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.buttonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.getDp

class PhotoWritingErrorDialog : DialogFragment() {

    private val binding by viewBinding(OdinCheckDialogPhotowritingErrorBinding::bind)

    var error: ApiResult.Error? = null
    var photoWritingRequestManager: PhotoWritingRequestManager? = null
    var type: PhotoWritingType = PhotoWritingType.DRAWING_TO_STORY
    /**
     * Reported with retry and retake clicks. It stays "100" when there is no error, when the
     * exception is not a PhotoWritingErrorException, or when its errorType is null.
     */
    private var errorType = "100"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.odin_check_dialog_photowriting_error, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.uiUtils.initWindow(requireDialog().window!!)
        // Back presses and outside taps do nothing, so the user leaves only through the buttons,
        // which either dismiss the dialog or finish the activity.
        isCancelable = false

        // With a null error no state is shown; only the back icon and the bottom button styling
        // are set up.
        error?.let {
            showErrorState(it)
            // showErrorState runs before errorType is assigned, which is fine because errorType is
            // only read later, inside click handlers.
            errorType = (it.exception as? PhotoWritingErrorException)?.errorType ?: "100"
        }

        binding.ivStateViewBack.setOnClickListener { onCloseClick(it) }
        // The bottom button gets a gradient built from the app's theme colors and rotation, with a
        // 22dp corner radius.
        binding.tvBottomBack.background = GradientDrawable().apply {
            colors = intArrayOf(appMainDrawableColor, appMainEndDrawableColor)
            orientation = appMainColorRotation
            cornerRadius = getDp(22f)
        }
        binding.tvBottomBack.setTextColor(buttonConfirmTextColor)
    }

    fun onRetryClick(view: View) {
        PhotoWritingCameraFrog().clickPhotoAbnormalRetry(this.type.frogName, this.errorType)
        // A null manager makes this a no-op, but the dialog is still dismissed.
        photoWritingRequestManager?.retry()
        dismissAllowingStateLoss()
    }

    /**
     * A logged-out user is sent to login and nothing else happens, so they must tap feedback again
     * afterwards. Otherwise it opens the feedback page with batchQueryId set to the exception's
     * aggregationId, or an empty value for other exceptions, and fromType set to the type's
     * feedbackType.
     */
    private fun onFeedbackClick(e: Throwable, view: View) {
        if (!CoreDelegateHelper.userManager.isLogin()) {
            CoreDelegateHelper.userManager.toLogin(
                requireActivity(),
                mapOf("loginTitle" to "登录完成作文写作")
            )
            return
        }
        val url =
            "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/feedback-qa.html#/"
        val requestId = (e as? PhotoWritingErrorException)?.aggregationId ?: ""
        CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
            requireActivity(),
            "",
            Uri.parse(url).buildUpon()
                .appendQueryParameter("batchQueryId", requestId)
                .appendQueryParameter("fromType", type.feedbackType.toString())
                .build().toString(),
            OdinProductConfig(),
            true,
            true,
            true
        )
    }

    fun onCloseClick(view: View) {
        activity?.finish()
    }

    /**
     * The current activity is finished and then used to start a fresh PhotoWritingCameraActivity.
     */
    fun onCameraRetakeClick(view: View) {
        PhotoWritingCameraFrog().clickPhotoAbnormalRetake(this.type.frogName, errorType)
        activity?.finish()
        activity?.startActivity(
            Intent(activity, PhotoWritingCameraActivity::class.java)
        )
    }

    /**
     * 图片异常的处理
     */
    private fun showErrorState(error: ApiResult.Error) {
        CoreDelegateHelper.uiUtils.initWindow(requireDialog().window!!)
        CoreDelegateHelper.uiUtils.setStatusBarReplacer(requireDialog(), binding.root, true)
        binding.stateViewContainer.visibility = View.VISIBLE
        binding.stateView.setBackgroundColor(0xFFEDEEF0.toInt())
        binding.tvFeedback.setOnClickListener {
            onFeedbackClick(error.exception, it)
        }
        when (val e = error.exception) {
            is PhotoWritingErrorException -> {
                // errorType is parsed as an Int and only 3 through 6 get a message. For example,
                // "5" gives the EMPTY state with text from getPhotoWritingErrorText(5). A null
                // errorType yields null, which is not in range, so the no-result view is added
                // instead.
                if (e.errorType?.toInt() in 3..6) {
                    binding.stateView.setState(OdinStateType.EMPTY)
                    binding.stateView.setStateText(getPhotoWritingErrorText(e.errorType?.toInt() ?: 0))
                } else binding.stateView.addView(PhotoWritingNoResultView(requireActivity()))
                binding.tvBottomBack.text = "重新拍照"
                binding.tvBottomBack.setOnClickListener {
                    onCameraRetakeClick(it)
                }
            }

            else -> {
                binding.stateView.setState(OdinStateType.ERROR)
                // The message depends on whether the device currently reports a network
                // connection.
                if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
                    binding.stateView.setStateText("遇到了一点小问题，重新提交试试吧")
                } else {
                    binding.stateView.setStateText("抱歉，网络异常，请点击重试")
                }
                binding.tvBottomBack.text = "再试一次"
                binding.tvBottomBack.setOnClickListener {
                    onRetryClick(it)
                }
                // The bottom container is made visible only in this branch.
                binding.flBottomContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns an empty string for codes outside 3..6, though the only caller passes values within
     * that range.
     */
    private fun getPhotoWritingErrorText(type: Int) = when (type) {
        3 -> "作文题目要求过短，无法进行写作\n建议重新拍摄准确题目区域"
        4 -> "作文题目要求过长，无法进行写作\n建议重新拍摄准确题目区域"
        5 -> "你提交的内容包含敏感词\n请修改后再试一次"
        6 -> "当前仅支持润色中文作文\n请重新拍照后再试一次吧"
        else -> ""
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
