/*
 * Turns taps on the settings overlay into dialogType transitions. detectSettingTaps passes each
 * tap offset to onTapAt, which looks at the current dialog and the tap's y value. A tap with y
 * past the current dialog's threshold either closes ALL to NONE and calls onConfirm, or returns
 * STYLE or GRADE to ALL.
 */
package com.cytavel.android.odin.check.cameraui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.utils.odinDp

object CameraStyleSettingTap {
    fun onTapAt(
        onConfirm: () -> Unit,
        dialogType: MutableState<SettingDialogType>,
        tapOffset: Offset
    ) {
        val x = tapOffset.x
        val y = tapOffset.y
        L.info("OnClick", "x: $x, y: $y")

        // Only y is compared, and each dialog has its own threshold; for example, in GRADE a tap
        // at y 451.odinDp returns to ALL, while one at 300.odinDp does nothing, as does any tap in
        // NONE.
        when {
            // All Setting
            dialogType.value == SettingDialogType.ALL && y > 98.odinDp -> {
                // confirm
                dialogType.value = SettingDialogType.NONE
                onConfirm()
            }
            // Style Setting
            dialogType.value == SettingDialogType.STYLE && y > 133.odinDp -> {
                dialogType.value = SettingDialogType.ALL
            }
            // Grade Setting
            dialogType.value == SettingDialogType.GRADE && y > 450.odinDp -> {
                dialogType.value = SettingDialogType.ALL
            }
        }
    }

    suspend fun PointerInputScope.detectSettingTaps(
        onConfirm: () -> Unit,
        dialogType: MutableState<SettingDialogType>
    ) = detectTapGestures(onTap = { tapOffset ->
        onTapAt(onConfirm, dialogType, tapOffset)
    })
}
