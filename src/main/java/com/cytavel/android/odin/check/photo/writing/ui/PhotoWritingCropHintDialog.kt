/*
 * Shows a full-screen dialog with a Lottie hint animation placed beside a crop rectangle. It
 * dismisses itself after a fixed delay, or when the user taps anywhere. The caller sets `cropRect`
 * and `isLandscape` before the view is created. `onCreateView` sets up the dialog window,
 * schedules the timed dismissal and hosts a Compose tree. That tree converts the rectangle's pixel
 * edges with `px2dp` into padding that places the animation, and rotates it in landscape.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.px2dp

class PhotoWritingCropHintDialog : DialogFragment() {
    /**
     * Plain properties read during composition, so changes made after the content is composed
     * trigger no recomposition; the default empty `Rect` places the hint at the top-left after
     * clamping.
     */
    var cropRect: Rect = Rect()
    var isLandscape: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val handler = CoreDelegateHelper.uiUtils
        // The window setup runs before the content is returned; `window!!` throws if the dialog
        // has no window.
        handler.initWindow(requireDialog().window!!)
        setNavigationBar(requireDialog().window, false, false)
        // Dismiss the hint automatically once the delay has passed, if the host is still alive
        CoreDelegateHelper.uiHandler.postDelayed({
            // The fragment may be detached after the delay, so `activity` can be null here.
            val hostActivity: FragmentActivity? = activity
            if (hostActivity != null && !hostActivity.isDestroyed && !hostActivity.isFinishing) {
                CoreDelegateHelper.uiUtils.dismissFragment(hostActivity,
                    PhotoWritingCropHintDialog::class.java,
                )
            }
        }, TIME_DIALOG_DISMISS)

        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                PhotoWritingCropHintApp(
                    cropRect = cropRect,
                    isLandscape = isLandscape,
                ) {
                    // Allowing state loss avoids an exception if the tap arrives after the host
                    // saved its state.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.Theme_Dialog
}

@Composable
private fun LoadingLottieLoader(modifier: Modifier) {
    // The composition is null until the raw resource loads, and `LottieAnimation` draws nothing
    // until then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.odin_check_photowriting_crop_hint),
        imageAssetsFolder = "odin_check_lottie/crop_hint/"
    )
    LottieAnimation(
        composition = composition,
        modifier = modifier.size(80.dp, 97.dp),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun PhotoWritingCropHintApp(
    cropRect: Rect,
    isLandscape: Boolean,
    onDismiss: () -> Unit,
) {
    // The box fills the dialog, so a tap anywhere dismisses it.
    Box(modifier = Modifier
        .fillMaxSize()
        .clickable {
            onDismiss()
        }
    ) {
        if (!isLandscape) {
            // Padding must not be negative, hence the clamp; for example, right 300 and bottom 500
            // after `px2dp` give a start of 288dp and a top of 488dp, just inside the bottom-right
            // corner.
            val startPadding = (cropRect.right.px2dp - 12).coerceAtLeast(0).dp
            val topPadding = (cropRect.bottom.px2dp - 12).coerceAtLeast(0).dp
            LoadingLottieLoader(
                modifier = Modifier
                    .padding(
                        start = startPadding,
                        top = topPadding,
                    )
            )
        } else {
            // In landscape the hint sits near the left edge instead, and `rotate(90f)` turns it
            // about its own centre.
            val startPadding = (cropRect.left.px2dp + 14).coerceAtLeast(0).dp
            val topPadding = (cropRect.bottom.px2dp - 24).coerceAtLeast(0).dp
            LoadingLottieLoader(
                modifier = Modifier
                    .padding(
                        start = startPadding,
                        top = topPadding,
                    )
                    .rotate(90f)
            )
        }

    }
}

/**
 * Milliseconds before the automatic dismissal.
 */
private const val TIME_DIALOG_DISMISS = 3000L
