/*
 * Wires the English-check camera activity to its request results and adapts its hint view to
 * device rotation, as extension functions on that activity. observeEnglishCheckResult switches to
 * the main thread and detaches this activity from the result LiveData stored in the view model. It
 * stores the manager's LiveData there and maps each state to UI: Loading shows a loading dialog
 * over the crop area, Error shows an error dialog, and Success opens the result web page and
 * finishes the activity. onOrientationChanged rotates and resizes the hint view and records the
 * main screen's orientation in viewModel.isLandscape.
 */
package com.cytavel.android.odin.check.engcheck

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.animation.AccelerateDecelerateInterpolator
import com.cytavel.android.odin.check.activity.EnglishCheckCameraActivity
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.utils.dp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Screen size is read once, when these top-level properties are first initialised, so later size
 * changes are not reflected.
 */
private val screenWidth = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)

private val screenHeight = ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.application.instance)

suspend fun EnglishCheckCameraActivity.observeEnglishCheckResult(
    manager: EnglishCheckCameraRequestManager,
    time: Long,
) {
    // LiveData observe and removeObservers must run on the main thread, so callers may invoke this
    // from any dispatcher.
    withContext(Dispatchers.Main) {
        // Detaching from the previous result LiveData first keeps an older request's result from
        // reopening dialogs or navigating after a new request starts.
        viewModel.currentResultLiveData?.removeObservers(this@observeEnglishCheckResult)
        viewModel.currentResultLiveData = manager.getWritingResult()
        manager.getWritingResult().observe(this@observeEnglishCheckResult) {
            when (it) {
                is ApiResult.Error -> {
                    // Any exception other than CheckErrorException is logged with the code "100".
                    val errorType = if (it.exception is CheckErrorException) {
                        (it.exception as CheckErrorException).errorType.toString()
                    } else {
                        "100"
                    }
                    logger.eventPhotoAbnormal(errorType)
                    // The loading dialog is closed before the error dialog opens, and the crop
                    // corners hidden during loading are shown again.
                    CoreDelegateHelper.uiUtils.dismissFragment(this@observeEnglishCheckResult, EnglishLoadingDialog::class.java)
                    val failedDialog = EnglishCheckErrorDialog()
                    failedDialog.photoWritingRequestManager = manager
                    failedDialog.error = it
                    CoreDelegateHelper.uiUtils.showDialog(
                        this@observeEnglishCheckResult,
                        failedDialog,
                    )
                    binding.cropView.showCornerView(true)
                }
                ApiResult.Loading -> {
                    // Closing any earlier error dialog lets a retry swap the error dialog for the
                    // loading one.
                    CoreDelegateHelper.uiUtils.dismissFragment(this@observeEnglishCheckResult, EnglishCheckErrorDialog::class.java)
                    logger.eventPhotoWaiting()
                    val loadingDialog = EnglishLoadingDialog()
                    loadingDialog.isLandscape = viewModel.isCropLandscape
                    // Copying the rect keeps the offset off the crop view's own rect. For example,
                    // at density 2 a top-left of (100, 200) becomes (68, 116).
                    val cropRect = Rect(binding.cropView.cropRect)
                    cropRect.offset(-16.dp, -42.dp)
                    loadingDialog.cropRect = cropRect
                    CoreDelegateHelper.uiUtils.showDialog(this@observeEnglishCheckResult, loadingDialog)
                    binding.cropView.showCornerView(false)
                }
                is ApiResult.Success -> {
                    // Logs the milliseconds between the caller's start timestamp and the arrival
                    // of the result.
                    logger.eventStayTime(System.currentTimeMillis() - time)
                    // The replace calls bind to the path literal before the +, so only the path is
                    // filled in (the query id from the result, fromType fixed to "0") and then the
                    // host is prepended.
                    val url = OdinDelegateHelper.getUrlUtilsDelegate().host +
                            "/h5/odin-web-check-composition/en-check-result.html?queryId={queryId}&fromType={fromType}#/"
                                .replace("{queryId}", it.data.queryId)
                                .replace("{fromType}", "0")
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(this@observeEnglishCheckResult, "", url, OdinDelegateHelper.getProductConfig(), true, true, false)
                    finish()
                }
            }
        }
    }
}

// 调整提示框的方向和大小
fun EnglishCheckCameraActivity.onOrientationChanged(newOrientation: Int) {
    // On pads the hint is neither rotated nor resized, and isLandscape keeps its previous value.
    if (CoreDelegateHelper.deviceConfig.isPad(this@onOrientationChanged)) return
    // 旋转方向取反为提示框的旋转角度
    val rotation = -newOrientation
    // A gap over 180 degrees is reduced by shifting the current angle by 360 so the animation
    // takes the short way. Example: current 0 and orientation 270 give a target of -270 and a gap
    // of 270, so the current angle becomes -360 and the hint turns 90 degrees.
    var currentRotation = binding.tvHint.rotation
    val floatRotation = rotation.toFloat()
    val angleDiff = currentRotation - floatRotation
    if (abs(angleDiff) > 180) {
        when {
            angleDiff > 180 -> {
                currentRotation -= 360
            }
            angleDiff < -180 -> {
                currentRotation += 360
            }
        }
        binding.tvHint.rotation = currentRotation
    }
    binding.tvHint.animate()
        .rotation(rotation.toFloat())
        .setDuration(300)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .start()
    val targetHeight: Int
    val targetWidth: Int
    // Kotlin's remainder keeps the dividend's sign: 0 and -180 give 0, while -90 and -270 do not.
    // When rotated a quarter turn, the hint's width lies along the screen height.
    if (rotation % 180 == 0) {
        targetHeight = 200.dp
        targetWidth = screenWidth - 32.dp
        viewModel.isLandscape = false
    } else {
        targetHeight = 150.dp
        targetWidth = screenHeight - 295.dp
        viewModel.isLandscape = true
    }
    // Only heights are compared. When they differ, width and height animate together from the
    // measured sizes.
    val heightDiff = binding.tvHint.measuredHeight != targetHeight
    if (heightDiff) {
        val heightAnimator = ValueAnimator.ofInt(binding.tvHint.measuredHeight, targetHeight)
        heightAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // Writing the params back on each frame makes the view request a new layout at the new
            // size.
            val params = binding.tvHint.layoutParams
            params.height = value
            binding.tvHint.layoutParams = params
        }
        val widthAnimator = ValueAnimator.ofInt(binding.tvHint.measuredWidth, targetWidth)
        widthAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val params = binding.tvHint.layoutParams
            params.width = value
            binding.tvHint.layoutParams = params
        }

        // The set's duration and interpolator apply to both animators, matching the 300 ms
        // rotation.
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(heightAnimator, widthAnimator)
        animatorSet.start()
    }
}
