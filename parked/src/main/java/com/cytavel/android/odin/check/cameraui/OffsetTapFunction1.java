/*
 * Handles a tap given as an Offset by forwarding it, with a captured Function0 and MutableState,
 * to one of four dialog tap handlers. The variant picks between the camera style dialog and the
 * writing word dialog, each in portrait and landscape form.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared tap lambda; variant selects which body runs.
public final class OffsetTapFunction1 implements Function1 {
    /**
     * 0 and 1 pick the camera style dialog handlers (portrait, landscape). 2 picks the writing
     * word portrait handler. Any other value picks the writing word landscape handler.
     */
    public final int variant;

    public final Function0 block;

    public final MutableState state;

    public OffsetTapFunction1(Function0 block, MutableState state, int variant) {
        this.variant = variant;
        this.block = block;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        Function0 function0 = this.block;
        MutableState mutableState = this.state;
        // The argument must be a boxed Offset. Anything else throws ClassCastException before any
        // handler runs.
        Offset offset = (Offset) arg;
        switch (this.variant) {
            case 0:
                return CameraStyleSettingDialogKt$CameraStyleSettingDialogApp$2$1.handleTap(function0, mutableState, offset);
            case 1:
                return CameraStyleSettingDialogLandKt$CameraStyleSettingDialogAppLand$2$1.onTapAt(function0, mutableState, offset);
            case 2:
                return WritingWordSettingDialogKt$WritingWordSettingDialogApp$2$1.handleTapOutside(function0, mutableState, offset);
            default:
                return WritingWordSettingDialogLandKt$WritingWordSettingDialogAppLand$2$1.onTapOutside(function0, mutableState, offset);
        }
    }
}
