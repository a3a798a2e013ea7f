/*
 * Hosts the Compose agreement dialog inside a bottom sheet fragment and passes its agree and
 * dismiss actions to two callbacks that the caller assigns. On creation the fragment applies a
 * custom bottom sheet theme. It then builds its view as a ComposeView and expands the sheet once
 * that view exists.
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
import com.cytavel.android.odin.business.login.page.AgreementDialog
import com.cytavel.android.odin.business.login.viewmodel.LoginUIState

class QuickLoginAgreementDialog : BottomSheetDialogFragment() {

    /**
     * Both callbacks default to no-ops, so a tap made before they are assigned is ignored.
     */
    var onAgreeCallback: () -> Unit = {}
    var onRefuseCallback: () -> Unit = {}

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

                // This passes a fixed state with both agreement flags true, not any shared login
                // state.
                AgreementDialog(
                    uiState = LoginUIState(hasAgreement = true, needShowAgreementDialog = true),
                    onAgree = {
                        onAgreeCallback.invoke()
                    },
                    onDismiss = {
                        onRefuseCallback.invoke()
                    },
                    pageName = "1"
                )
            }
        }
    }

    /**
     * Expands the sheet fully once the dialog exists, so it does not open at peek height; the as?
     * cast skips this when the dialog is not a BottomSheetDialog.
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
