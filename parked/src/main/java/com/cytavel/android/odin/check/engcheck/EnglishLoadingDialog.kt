package com.cytavel.android.odin.check.engcheck

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Full-screen, non-cancelable loading overlay drawn with Compose. Set cropRect, type and
 * isLandscape before showing it.
 */
class EnglishLoadingDialog : DialogFragment() {

    var isLandscape: Boolean = false
    var cropRect: Rect = Rect()
    var type: PhotoWritingType = PhotoWritingType.PHOTO_TO_TEXT

    /**
     * This reads the device's current orientation, separate from the isLandscape flag passed into
     * the content.
     */
    private val isLandscapePad: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        setNavigationBar(requireDialog().window, false, false)
        val view = ComposeView(requireContext())
        view.setContent {
            // Picks the landscape-pad layout from the real orientation when the content is
            // composed.
            if (isLandscapePad) {
                EnglishCheckLandscapeLoadingApp(cropRect, type, isLandscape)
            } else {
                EnglishCheckLoadingApp(cropRect, type, isLandscape)
            }
        }
        return view
    }
}
