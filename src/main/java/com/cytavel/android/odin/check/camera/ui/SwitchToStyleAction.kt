/*
 * Sets the shared dialogType to STYLE; DialogOverlayClickHandler later returns it to ALL on a low
 * tap.
 */
package com.cytavel.android.odin.check.camera.ui

import androidx.compose.runtime.MutableState

internal class SwitchToStyleAction(
    private val dialogType: MutableState<SettingDialogType>,
) : () -> Unit {
    override fun invoke() {
        dialogType.value = SettingDialogType.STYLE
    }
}
