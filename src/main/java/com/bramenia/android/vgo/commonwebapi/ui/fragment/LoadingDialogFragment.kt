/*
 * Shows a loading dialog that fills the screen over a translucent theme and cannot be cancelled.
 * Its text comes from the MESSAGE argument, or from the default loading string when that argument
 * is absent.
 */
package com.bramenia.android.vgo.commonwebapi.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bramenia.android.vgo.commonwebapi.R
import com.bramenia.android.vgo.commonwebapi.util.DeviceUtils

class LoadingDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar)
        val contentView = LayoutInflater.from(activity).inflate(
            R.layout.vgo_commonwebapi_view_solar_progress_dialog,
            null
        )
        dialog.setContentView(contentView)
        // With this off, neither the back key nor a touch outside closes the dialog, so the caller
        // must dismiss the fragment itself.
        isCancelable = false
        (contentView.findViewById<View>(R.id.tv_dialog_msg) as TextView).text = message
        DeviceUtils.initWindow(dialog.window)
        DeviceUtils.setStatusBarReplacer(dialog, contentView)

        return dialog
    }

    /**
     * Needs the fragment attached, because the fallback getString reads resources from its
     * context; it is read while the dialog is built.
     */
    val message: String
        get() = arguments?.getString(MESSAGE)
            ?: getString(R.string.vgo_commonwebapi_loading)
}

/**
 * Key in the fragment's arguments Bundle that sets the shown text.
 */
const val MESSAGE = "message"
