/*
 * Shows a Compose alert dialog inside a DialogFragment, built from a NormalAlertDialogData that
 * must be assigned before the fragment creates its view. onCreateView picks one of two composables
 * by needShowRetainImage and passes both the same texts and callbacks. It also applies the data's
 * cancelable flag to the fragment. After the view exists, onViewCreated hands the dialog window to
 * the shared UI utilities.
 */
package com.cytavel.android.odin.sdk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.NormalAlertDialogData

class NormalAlertDialog : DialogFragment() {
    /**
     * Read once in onCreateView, so changes made after the view is created do not reach the shown
     * dialog.
     */
    var dialogData: NormalAlertDialogData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without data the dialog is dismissed and an empty view is returned so the fragment still
        // has a view. dialogData is a plain property and is not saved in the Bundle.
        val dialogData = dialogData ?: run {
            dismissAllowingStateLoss()
            return View(requireContext())
        }
        // Back and outside-touch cancelling of the fragment's dialog follows the same flag that is
        // passed to the composable.
        isCancelable = dialogData.cancelable

        val contentView = ComposeView(requireContext())
        contentView.setContent {
            // Each button runs the data's callback and then closes the dialog.
            if (!dialogData.needShowRetainImage) {
                // remember keyed on the data and this fragment keeps the same callback lambdas
                // across recompositions, and rebuilds them only if either key changes.
                OdinComposeDialog(
                    mainTitle = dialogData.mainTitle,
                    description = dialogData.description,
                    confirmString = dialogData.confirmString,
                    cancelString = dialogData.cancelString,
                    onConfirmation = remember(dialogData, this) { { dialogData.onConfirmation(); dismissAllowingStateLoss() } },
                    onDismissRequest = remember(dialogData, this) { { dialogData.onDismissRequest(); dismissAllowingStateLoss() } },
                    cancelable = dialogData.cancelable
                )
            } else {
                OdinRetainDialog(
                    mainTitle = dialogData.mainTitle,
                    description = dialogData.description,
                    confirmString = dialogData.confirmString,
                    cancelString = dialogData.cancelString,
                    onConfirmation = remember(dialogData, this) { { dialogData.onConfirmation(); dismissAllowingStateLoss() } },
                    onDismissRequest = remember(dialogData, this) { { dialogData.onDismissRequest(); dismissAllowingStateLoss() } },
                    cancelable = dialogData.cancelable
                )
            }
        }
        return contentView
    }

    /**
     * The Dialog this fragment creates uses this style.
     */
    override fun getTheme(): Int = R.style.OdinCheckSdkTheme_Dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the dialog already exists; requireDialog and the window
        // assertion throw if the fragment is used without a dialog.
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
    }
}
