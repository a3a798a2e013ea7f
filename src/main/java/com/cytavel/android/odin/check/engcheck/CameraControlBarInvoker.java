/*
 * Guards the shutter action of the English and photo-writing camera bars. invoke reads the current
 * UI state and then either calls the stored action itself or delegates. The state's value is cast
 * to the UI state class that matches the variant, so a mismatched pair throws ClassCastException
 * on click.
 */
package com.cytavel.android.odin.check.engcheck;

import com.cytavel.android.odin.check.photo.writing.PhotoWritingUIState;
import kotlin.Unit;
import androidx.compose.runtime.State;

import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCameraControlBarKt;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCameraControlBarLandscapeKt;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 shared by four call sites. The variant picks which control bar's shutter click
 * runs with the stored action and state: the action runs only while no bitmap is shown.
 */
public final class CameraControlBarInvoker implements Function0 {
    public final int variant;
    public final Function0 action;
    public final State state;

    public CameraControlBarInvoker(Function0 callback, State state, int variant) {
        this.variant = variant;
        this.action = callback;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Cases 0 and 1 apply the identical null check to the English UI state, so a
                // non-null bitmap turns the click into a no-op.
                if (((EnglishCheckCameraUIState) state.getValue()).getCurrentBitmap() == null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (((EnglishCheckCameraUIState) state.getValue()).getCurrentBitmap() == null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                // Variant 2 hands both the action and the state to the portrait photo-writing
                // bar's own click function instead of testing them here.
                PhotoWritingCameraControlBarKt.onCameraButtonClick(action, state);
                return Unit.INSTANCE;
            // Every other variant casts to the photo-writing UI state and applies the same
            // null-bitmap guard inline.
            default:
                if (((PhotoWritingUIState) state.getValue()).getCurrentBitmap() == null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
