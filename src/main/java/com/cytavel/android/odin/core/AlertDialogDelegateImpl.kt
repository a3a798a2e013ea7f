/*
 * Builds and dismisses NormalAlertDialog instances for callers that only know the
 * AlertDialogDelegate interface and NormalAlertDialogData.
 */
package com.cytavel.android.odin.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.core.ui.AlertDialogDelegate
import com.cytavel.android.odin.core.ui.NormalAlertDialogData
import com.cytavel.android.odin.ui.NormalAlertDialog
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class AlertDialogDelegateImpl : AlertDialogDelegate {
    override fun getAlertDialogFragment(data: NormalAlertDialogData): DialogFragment {
        // A new dialog is created on each call, and its data is set before it is returned. Showing
        // the dialog is left to the caller.
        return NormalAlertDialog().apply { alertData = data }
    }

    override fun dismissNormalAlertDialog(activity: FragmentActivity) {
        CoreDelegateHelper.uiUtils.dismissFragment(activity, NormalAlertDialog::class.java)
    }
}
