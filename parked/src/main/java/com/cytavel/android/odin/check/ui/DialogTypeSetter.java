/*
 * Invoked with a Composer and a boxed Integer, it unboxes the Integer and calls an image reorder
 * list helper. For case 0 the helper comes from the multi control bar code, otherwise from the
 * single control bar code, and it receives the captured view model, index and flags first.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class DialogTypeSetter implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final CheckCameraViewModel viewModel;
    public final int index;
    public final int flags;

    public DialogTypeSetter(CheckCameraViewModel viewModel, int index, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The helper's return value is passed straight back to the caller.
        switch (caseIndex) {
            case 0: return CheckCameraMultiControlBarKt.invokeImageReorderList(viewModel, index, flags, (Composer) p1, ((Integer) p2).intValue());
            default: return CheckCameraSingleControlBarKt.recomposeImageReorderList(viewModel, index, flags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
