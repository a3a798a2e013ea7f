/*
 * Shows a success dialog after a PDF is saved and closes it on its own. getTheme supplies the
 * dialog style, onCreateView inflates the layout, and onViewCreated schedules dismissal one second
 * later.
 */
package com.cytavel.android.odin.business.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R

/**
 * 保存pdf成功弹窗
 */
class CheckSavePDFSuccessDialog : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.cytavel.android.odin.check.R.layout.odin_check_dialog_checksavepdf_success, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dismissAllowingStateLoss lets the dialog close even if the host has already saved its
        // state within the 1000ms wait.
        view.postDelayed({
            this@CheckSavePDFSuccessDialog.dismissAllowingStateLoss()
        },1000)
    }
}
