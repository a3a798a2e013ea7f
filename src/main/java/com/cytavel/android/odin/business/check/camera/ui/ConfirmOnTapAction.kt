/*
 * Turns a tap offset into a dialog-state change through the shared dialogType state. Taps above
 * the thresholds, or taps in any other state such as NONE, change nothing.
 */
package com.cytavel.android.odin.business.check.camera.ui

import androidx.compose.runtime.MutableState
import com.cytavel.android.odin.check.cameraui.SettingDialogType
import androidx.compose.ui.geometry.Offset
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.utils.getOdinDp

class ConfirmOnTapAction(
    private val onConfirm: () -> Unit,
    private val dialogType: MutableState<SettingDialogType>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        L.info("OnClick", "x: ${offset.x}, y: ${offset.y}")
        // 根据当前类型和点击位置决定操作
        if (dialogType.value == SettingDialogType.ALL && offset.y > 133.getOdinDp()) {
            // The state is set before onConfirm runs, so the callback already finds NONE.
            dialogType.value = SettingDialogType.NONE
            onConfirm.invoke()
        } else if (dialogType.value == SettingDialogType.STYLE && offset.y > 133.getOdinDp()) {
            dialogType.value = SettingDialogType.ALL
        } else if (dialogType.value == SettingDialogType.GRADE && offset.y > 450.getOdinDp()) {
            dialogType.value = SettingDialogType.ALL
        }
    }
}
