/*
 * Shows a dialog fragment whose content is drawn with Compose from the NormalAlertDialogData in
 * alertData. needShowRetainImage picks either the generic OdinComposeDialog or the
 * LoginRetainDialog, and both get the same texts and cancelable flag. Each button runs the
 * caller's callback first and then dismisses the fragment.
 */
package com.cytavel.android.odin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.common.ui.OdinComposeDialog
import com.cytavel.android.odin.business.login.ui.LoginRetainDialog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.ui.NormalAlertDialogData

class NormalAlertDialog : DialogFragment() {

    /**
     * Must be assigned before the view is created. It is a plain field and not part of the
     * fragment arguments, so a fragment recreated by the system finds it null and dismisses
     * itself.
     */
    var alertData: NormalAlertDialogData? = null

    override fun getTheme(): Int = R.style.Theme_Dialog


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val data = alertData

        if (null == data) {
            // An empty View is still returned, so the fragment has a view while the dismissal
            // takes effect.
            dismissAllowingStateLoss()
            return View(requireContext())
        }

        // The flag goes to the fragment's dialog here and also to the composable below.
        setCancelable(data.cancelable)

        // The callbacks may be invoked from whichever composable is shown, and dismissal always
        // follows them, so a callback cannot keep the dialog open.
        return ComposeView(requireContext()).apply {
            setContent {
                if (!data.needShowRetainImage) {
                    OdinComposeDialog(
                        mainTitle = data.mainTitle,
                        description = data.description,
                        confirmString = data.confirmString,
                        cancelString = data.cancelString,
                        onDismissRequest = {
                            data.onDismissRequest.invoke()
                            dismissAllowingStateLoss()
                        },
                        onConfirmation = {
                            data.onConfirmation.invoke()
                            dismissAllowingStateLoss()
                        },
                        cancelable = data.cancelable
                    )
                } else {
                    LoginRetainDialog(
                        title = data.mainTitle,
                        subtitle = data.description,
                        confirmText = data.confirmString,
                        cancelText = data.cancelString,
                        onDismissRequest = {
                            data.onDismissRequest.invoke()
                            dismissAllowingStateLoss()
                        },
                        onConfirmation = {
                            data.onConfirmation.invoke()
                            dismissAllowingStateLoss()
                        },
                        cancelable = data.cancelable
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By onViewCreated the dialog exists. The !! requires that it has a window.
        CoreDelegateHelper.uiUtils.initWindow(requireDialog().window!!)
    }
}
