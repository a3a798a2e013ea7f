/*
 * Shows the avatar choices as a Material bottom sheet whose content is the Compose
 * EditUserAvatarDialogApp. The host sets onTakePhoto and onPickFromAlbum, and these are read when
 * the content composes. They are plain fields, not Compose state, so later changes are not
 * observed, and a fragment recreated by the system starts with them null.
 */
package com.cytavel.android.odin.business.mypage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.R

class EditUserAvatarDialog : BottomSheetDialogFragment() {

    /**
     * Null means the option row only closes the sheet.
     */
    var onTakePhoto: (() -> Unit)? = null
    var onPickFromAlbum: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called here and not in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                EditUserAvatarDialogApp(
                    onTakePhoto = onTakePhoto,
                    onPickFromAlbum = onPickFromAlbum,
                    onDismiss = { dismiss() },
                )
            }
        }
    }

    /**
     * Opens the sheet fully rather than partly; the as? cast leaves the state unchanged if the
     * dialog is not a BottomSheetDialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object
}
