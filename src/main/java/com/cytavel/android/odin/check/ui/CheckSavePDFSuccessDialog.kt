/*
 * Shows a short confirmation dialog built from a fixed layout and theme, which closes by itself
 * one second after its view is created.
 */
package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R

class CheckSavePDFSuccessDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.odin_check_dialog_checksavepdf_success,
            container,
            true
        )
    }

    /**
     * dismissAllowingStateLoss lets the close go through even if the host has already saved its
     * state by the time the delay ends.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close the dialog automatically after one second
        view.postDelayed(
            { dismissAllowingStateLoss() }, 1000
        )
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

}
