/*
 * Shows a full-screen hint image on top of the activity while passing every touch through to the
 * activity underneath. The caller sets resId before the view is created. A zero resId gives an
 * empty plain View, but touches are still forwarded. The image is centered in a Compose Box, and
 * getPaddingBasedOnOrientation pads it 158dp from the end in landscape or from the bottom
 * otherwise.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import android.content.res.Configuration
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

class PhotoWritingHintDialog : DialogFragment() {

    /**
     * Drawable resource id passed to painterResource; 0 means show nothing.
     */
    var resId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        CoreDelegateHelper.uiUtils.initWindow(requireDialog().window!!)
        setNavigationBar(requireDialog().window, false, false)

        // This runs before the resId check, so pass-through works even when no image is shown.
        setClickEventPassThough()

        if (resId == 0) return View(context)

        return ComposeView(requireContext()).apply {
            setContent {
                Box(
                    modifier = getPaddingBasedOnOrientation()
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(resId),
                        contentDescription = null
                    )
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setClickEventPassThough() {
        val window = requireDialog().window

        // Each event reaching the dialog's decor view is handed to the activity's
        // dispatchTouchEvent. The activity therefore handles taps and gestures made while the hint
        // is visible.
        window?.decorView?.setOnTouchListener { v, event ->
            // 将事件分发给底层的 activity
            requireActivity().dispatchTouchEvent(event)
            false // 告诉系统不要消费该事件
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}

/**
 * Reads LocalConfiguration.current and checks only for landscape. Portrait and any other
 * orientation value get bottom padding.
 */
@Composable
fun getPaddingBasedOnOrientation(): Modifier {
    val configuration = LocalConfiguration.current
    val padding = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier.padding(end = 158.dp)
    } else {
        Modifier.padding(bottom = 158.dp)
    }
    return padding
}
