/*
 * Shows a full-screen loading dialog that cannot be cancelled, with text from the MESSAGE argument
 * or a default loading string.
 */
package com.bramenia.android.vgo.basewebapi.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bramenia.android.vgo.basewebapi.R
import com.bramenia.android.vgo.basewebapi.util.DeviceUtils

class LoadingDialogFragment : DialogFragment() {
    companion object {
        const val MESSAGE = "message"
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The translucent, title-less theme lets the inflated layout supply all the visible
        // content.
        val dialog = Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar)
        val view = LayoutInflater.from(activity).inflate(R.layout.vgo_basewebapi_view_solar_progress_dialog, null)
        dialog.setContentView(view)
        // Back presses and outside touches cannot dismiss it, so whoever shows the fragment must
        // dismiss it.
        isCancelable = false
        val tv = view.findViewById<View>(R.id.tv_dialog_msg) as TextView
        tv.text = message
        var window = dialog.window
        DeviceUtils.initWindow(window)
        DeviceUtils.setStatusBarReplacer(dialog, view)
        return dialog
    }

    /**
     * Falls back to the default string both when there are no arguments and when MESSAGE is
     * missing or null.
     */
    val message: String
        get() {
            arguments?.let {
                return it.getString(MESSAGE)?: getString(R.string.vgo_basewebapi_loading)
            }
            return getString(R.string.vgo_basewebapi_loading)
        }
}
