package com.cytavel.android.odin.check.photo.writing.ui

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

class PhotoWritingLoadingDialog : DialogFragment() {
    var cropRect = Rect()
    var type: PhotoWritingType = PhotoWritingType.PHOTO_TO_TEXT
    var isLandscape: Boolean = false

    /**
     * Read from the current resources each time, apart from the isLandscape field, which stays
     * false unless a caller assigns it.
     */
    private val isLandscapePad: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun getTheme(): Int = R.style.Theme_Dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches cannot dismiss this dialog, so code has to dismiss it.
        isCancelable = false

        val uiUtils = CoreDelegateHelper.getUIUtils()
        uiUtils.initWindow(requireDialog().window!!)
        setNavigationBar(requireDialog().window, false, false)

        val context = requireContext()
        // cropRect, type and isLandscape are read when the content composes, so assign them before
        // the dialog is shown.
        return ComposeView(context).apply {
            setContent {
                if (isLandscapePad) {
                    PhotoWritingLandscapeLoadingApp(cropRect, type, isLandscape)
                } else {
                    PhotoWritingLoadingApp(cropRect, type, isLandscape)
                }
            }
        }
    }
}
