/*
 * Steps back through the camera-style settings dialog on taps, writing the same SettingDialogType
 * state that the content functions change; only the overview step closes it and confirms.
 */
package com.cytavel.android.odin.check.cameraui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.utils.odinDp

// A tap below the visible panel closes the dialog from the overview, or returns to the overview from a sub-page.
suspend fun PointerInputScope.detectCameraStyleTaps(
    onConfirm: () -> Unit,
    dialogType: MutableState<SettingDialogType>
) = detectTapGestures(
    onTap = { offset: Offset ->
        L.info("OnClick", "x: ${offset.x}, y: ${offset.y}")
        when {
            // Taps above a page's threshold, or any tap while the state is NONE, match no branch
            // and are ignored. For example, a tap at 200 odinDp returns from style to overview but
            // does nothing on the grade page.
            dialogType.value == SettingDialogType.ALL &&
                    offset.y > 133.odinDp -> {
                dialogType.value = SettingDialogType.NONE
                onConfirm()
            }

            dialogType.value == SettingDialogType.STYLE &&
                    offset.y > 133.odinDp -> {
                dialogType.value = SettingDialogType.ALL
            }

            dialogType.value == SettingDialogType.GRADE &&
                    offset.y > 450.odinDp -> {
                dialogType.value = SettingDialogType.ALL
            }
        }
    },
)
