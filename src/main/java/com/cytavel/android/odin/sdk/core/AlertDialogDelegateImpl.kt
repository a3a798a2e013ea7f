/*
 * Builds the normal alert dialog fragment from caller data and dismisses it from an activity.
 */
package com.cytavel.android.odin.sdk.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.sdk.ui.NormalAlertDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.ui.NormalAlertDialogData
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class AlertDialogDelegateImpl : AlertDialogDelegate {
    override fun getAlertDialogFragment(data: NormalAlertDialogData): DialogFragment {
        return NormalAlertDialog().apply {
            dialogData = data
        }
    }

    override fun dismissNormalAlertDialog(activity: FragmentActivity) {
        // The dialog is located by its class rather than by an instance reference, so callers need
        // not keep the fragment they showed.
        CoreDelegateHelper.getUIUtils().dismissFragment(activity, NormalAlertDialog::class.java)
    }
}
