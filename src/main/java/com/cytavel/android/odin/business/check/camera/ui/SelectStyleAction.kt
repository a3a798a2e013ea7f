/*
 * Switches the shared dialog state to STYLE, which StyleChooseAction or a low tap in
 * ConfirmOnTapAction returns to ALL.
 */
package com.cytavel.android.odin.business.check.camera.ui

import androidx.compose.runtime.MutableState
import com.cytavel.android.odin.check.cameraui.SettingDialogType

class SelectStyleAction(
    private val dialogType: MutableState<SettingDialogType>
) : () -> Unit {
    override fun invoke() {
        dialogType.value = SettingDialogType.STYLE
    }
}
