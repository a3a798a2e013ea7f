/*
 * Extension functions that drive the photo-writing camera screen: one reacts to recognition
 * results, the other adapts the hint text to device orientation. observeWritingResult rebinds the
 * activity to the manager's result LiveData, stored in viewModel.currentResultLiveData so the next
 * call can detach it. Loading shows a progress dialog, Error swaps it for an error dialog, and
 * Success opens a web page and closes the activity. onOrientationChanged rotates tvHint and
 * animates its size, recording the portrait/landscape state in viewModel.isLandscape.
 */
package com.cytavel.android.odin.check.photo.writing.logic

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.animation.AccelerateDecelerateInterpolator


import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity
import com.cytavel.android.odin.check.data.PhotoWritingResultData
import com.cytavel.android.odin.check.photo.writing.PhotoWritingErrorException
import com.cytavel.android.odin.check.photo.writing.PhotoWritingRequestManager
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingErrorDialog
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingLoadingDialog
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.utils.getDp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Read once when the file is first used; portrait hint width is derived from it.
 */
private val screenWidth = ScreenDimenHelper.getScreenWidth(
    CoreDelegateHelper.getApplication().instance
)

/**
 * Landscape hint width is derived from this, because the rotated hint spans the screen's long
 * side.
 */
private val screenHeight = ScreenDimenHelper.getScreenHeight(
    CoreDelegateHelper.getApplication().instance
)

/**
 * 监听识别结果
 */
suspend fun PhotoWritingCameraActivity.observeWritingResult(manager: PhotoWritingRequestManager) {
    // LiveData observation and dialog work must run on the main thread.
    withContext(Dispatchers.Main) {
        // Detaching the previous LiveData keeps a prior manager's results from still driving this
        // screen.
        val lastData = viewModel.currentResultLiveData
        lastData?.removeObservers(this@observeWritingResult)
        viewModel.currentResultLiveData = manager.writingResult
        manager.writingResult.observe(this@observeWritingResult) {
            when (it) {
                is ApiResult.Success -> {
                    // DRAWING_TO_STORY maps to "drawingToStory"; every other type maps to
                    // "photoToText".
                    val photoToStoryType =
                        if (viewModel.writingType.value == PhotoWritingType.DRAWING_TO_STORY) "drawingToStory" else "photoToText"
                    val aggregationId =
                        (it.data as PhotoWritingResultData).aggregationId
                    val compositionId =
                        (it.data as PhotoWritingResultData).compositionId
                    // The host is prefixed, then each {placeholder} in the path is replaced with
                    // the result's ids and type string.
                    val url =
                        OdinDelegateHelper.getUrlUtilsDelegate().host +
                            "/h5/odin-web-check-composition/photo-writing.html?aggregationId={aggregationId}&compositionId={compositionId}&type={type}"
                                .replace("{aggregationId}", aggregationId)
                                .replace("{compositionId}", compositionId)
                                .replace("{type}", photoToStoryType)
                    CoreDelegateHelper.getWebAppHelper().toGeneralShareWebPage(
                        this@observeWritingResult,
                        "",
                        url,
                        OdinDelegateHelper.getProductConfig(),
                        true,
                        true
                    )
                    // The activity closes once the result page is launched.
                    finish()
                }

                ApiResult.Loading -> {
                    // Any error dialog from an earlier attempt is removed so only the loading
                    // dialog remains.
                    CoreDelegateHelper.getUIUtils().dismissFragment(this@observeWritingResult, PhotoWritingErrorDialog::class.java)
                    logger.eventPhotoWaiting((viewModel.writingType.value as PhotoWritingType).frogName)
                    val loadingDialog =
                        PhotoWritingLoadingDialog().apply {
                            type = viewModel.writingType.value as PhotoWritingType
                            isLandscape = viewModel.isCropLandscape
                            // Copying keeps cropView's own rectangle untouched; the copy is moved
                            // 16dp left and 42dp up.
                            val rect = Rect(binding.cropView.cropRect)
                            rect.offset(-16.getDp(), -42.getDp())
                            cropRect = rect
                        }
                    CoreDelegateHelper.getUIUtils().showDialog(this@observeWritingResult, loadingDialog)
                    // Crop corners are hidden while loading and shown again on error.
                    binding.cropView.showCornerView(false)
                }

                is ApiResult.Error -> {
                    // Falls back to "100" when the exception is another type or carries no
                    // errorType.
                    val errorType = (it.exception as? PhotoWritingErrorException)?.errorType ?: "100"
                    logger.eventPhotoAbnormal((viewModel.writingType.value as PhotoWritingType).frogName, errorType)
                    CoreDelegateHelper.getUIUtils().dismissFragment(this@observeWritingResult, PhotoWritingLoadingDialog::class.java)
                    val errorDialog = PhotoWritingErrorDialog().apply {
                        // The error dialog gets the same manager and error it reports on.
                        photoWritingRequestManager = manager
                        error = it
                        type = viewModel.writingType.value as PhotoWritingType
                    }
                    CoreDelegateHelper.getUIUtils().showDialog(this@observeWritingResult, errorDialog)
                    binding.cropView.showCornerView(true)
                }
            }
        }
    }
}

/**
 * 屏幕角度变化
 */
fun PhotoWritingCameraActivity.onOrientationChanged(orientation: Int) {
    // No view work is done once the activity is finishing or destroyed.
    if (isFinishing || isDestroyed)
        return

    // The view rotates opposite to the device, so the text stays upright.
    val rotation = -orientation
    val rotationDiff = rotation - binding.tvHint.rotation
    var newRotation = binding.tvHint.rotation
    // The start angle is shifted by 360 so the turn takes the short way. Example: hint at 0,
    // orientation 270 gives rotation -270 and diff -270. The start becomes -360, and the animation
    // turns 90° instead of 270°.
    if (abs(rotationDiff) > 180) {
        if (rotationDiff > 180) {
            newRotation += 360
        } else if (rotationDiff < -180) {
            newRotation -= 360
        }
        binding.tvHint.rotation = newRotation
    }
    binding.tvHint.animate()
        .rotation(rotation.toFloat())
        .setDuration(300)
        .setInterpolator(AccelerateDecelerateInterpolator()).start()

    val newHeight: Int
    val newWidth: Int
    // Angles such as 0 or -180 mean portrait; -90 or -270 mean landscape.
    if (rotation % 180 == 0) {
        newHeight = 200.getDp()
        newWidth = screenWidth - 32.getDp()
        viewModel.isLandscape = false
    } else {
        newHeight = 150.getDp()
        newWidth = screenHeight - 295.getDp()
        viewModel.isLandscape = true
    }
    val oldHeight = binding.tvHint.measuredHeight
    // Sizes animate from the current measured size. Width changes only when the height differs.
    if (oldHeight != newHeight) {
        val hintAnimation = ValueAnimator.ofInt(oldHeight, newHeight)
        hintAnimation.addUpdateListener {
            val value = it.animatedValue as Int
            val layoutParams = binding.tvHint.layoutParams
            layoutParams.height = value
            binding.tvHint.layoutParams = layoutParams
        }
        val widthAnimation = ValueAnimator.ofInt(binding.tvHint.measuredWidth, newWidth)
        widthAnimation.addUpdateListener {
            val value = it.animatedValue as Int
            val layoutParams = binding.tvHint.layoutParams
            layoutParams.width = value
            binding.tvHint.layoutParams = layoutParams
        }
        // Height and width run together with the same 300ms easing as the rotation.
        AnimatorSet().apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(hintAnimation, widthAnimation)
        }.start()
    }
}
