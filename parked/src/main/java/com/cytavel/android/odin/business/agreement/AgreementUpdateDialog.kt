package com.cytavel.android.odin.business.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.R

class AgreementUpdateDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Back presses and outside taps cannot close the sheet, so closing is left to the
        // callbacks below.
        isCancelable = false
        return ComposeView(requireContext()).apply {
            setContent {
                // Keyed on the fragment so the same callbacks survive recomposition.
                val onDismiss = remember(this@AgreementUpdateDialog) { ::dismiss }
                val onClose = remember(this@AgreementUpdateDialog) { ::dismiss }
                val onActionCallback = remember(this@AgreementUpdateDialog) {
                    { action: ActionCallback ->
                        when {
                            // Only a Close of type Agree goes through hideSelf with the action.
                            // Every other action is invoked directly.
                            action is ActionCallback.Close && action.type == CloseType.Agree -> hideSelf(action)
                            else -> action.invoke()
                        }
                    }
                }
                showAgreementUpdateDialog(onDismiss, onClose, onActionCallback)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
