/*
 * Wraps the Compose LoginRetainDialog in a themed bottom sheet fragment that opens fully expanded,
 * and passes its confirm and dismiss-request actions to callbacks set by the caller.
 */
package com.cytavel.android.odin.business.login.quick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.ui.LoginRetainDialog

class QuickLoginRetainDialog : BottomSheetDialogFragment() {

    /**
     * With the no-op defaults, an unset callback ignores the tap, so set both before showing the
     * dialog.
     */
    var onConfirmCallback: () -> Unit = {}
    var onCancelCallback: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {

                // These lambdas only call the callbacks and do not dismiss the fragment
                // themselves.
                LoginRetainDialog(
                    onConfirmation = {
                        onConfirmCallback.invoke()
                    },
                    onDismissRequest = {
                        onCancelCallback.invoke()
                    }
                )
            }
        }
    }

    /**
     * Sets the sheet to expanded after the view exists, so it opens at full height rather than its
     * collapsed peek.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        private const val DEFAULT_STYLE = DialogFragment.STYLE_NORMAL
    }
}
