/*
 * Shows a camera-check example dialog whose example link hands control back to the host through
 * onClickGoToExample, and which closes itself after a tap on either the link or the close view.
 */
package com.cytavel.android.odin.business.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.cytavel.android.odin.R
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.check.databinding.OdinCheckDialogCameraCheckExampleBinding

class CheckCameraExampleDialog : DialogFragment() {

    /**
     * Set by the host before the user taps; if it is left null, tapping the example link only
     * dismisses the dialog.
     */
    var onClickGoToExample: (() -> Unit)? = null

    private val binding by viewBinding(OdinCheckDialogCameraCheckExampleBinding::bind)

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.cytavel.android.odin.check.R.layout.odin_check_dialog_camera_check_example, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog already exists by this callback, so requireDialog succeeds; the !! throws if
        // that dialog has no window.
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)

        binding.tvCameraExample.setOnClickListener {
            onClickGoToExample?.invoke()
            // The callback runs first, then the dialog dismisses; allowing state loss avoids an
            // exception when the tap lands after the host has saved its state.
            dismissAllowingStateLoss()
        }

        binding.viewClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
