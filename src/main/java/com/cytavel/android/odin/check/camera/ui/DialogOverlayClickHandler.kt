/*
 * Reacts to a tap on the settings dialog overlay by stepping the shared dialogType state back,
 * depending on which page is shown and how far down the tap lands. The overview page closes the
 * dialog and confirms, while the style and grade pages return to the overview.
 */
package com.cytavel.android.odin.check.camera.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.utils.odinDp

internal class DialogOverlayClickHandler(
    private val onConfirm: () -> Unit,
    private val dialogType: MutableState<SettingDialogType>,
) : (Offset) -> Unit {

    // A tap below the visible panel closes the dialog or goes back to the overview page
    override fun invoke(offset: Offset) {
        L.info("OnClick", "x: " + offset.x + ", y: " + offset.y)
        // Thresholds differ per page: ALL and STYLE react below 133.odinDp, but GRADE only below
        // 450.odinDp. NONE, or a tap above the threshold, changes nothing.
        if (dialogType.value == SettingDialogType.ALL && offset.y > 133.odinDp) {
            // The state is set to NONE before onConfirm runs, so onConfirm already sees the dialog
            // closed.
            dialogType.value = SettingDialogType.NONE
            onConfirm()
        } else if (dialogType.value == SettingDialogType.STYLE && offset.y > 133.odinDp) {
            dialogType.value = SettingDialogType.ALL
        } else if (dialogType.value == SettingDialogType.GRADE && offset.y > 450.odinDp) {
            dialogType.value = SettingDialogType.ALL
        }
    }
}
