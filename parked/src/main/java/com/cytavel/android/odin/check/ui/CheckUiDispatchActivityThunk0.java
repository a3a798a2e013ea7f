/*
 * Wraps an activity, a camera view model and an index in a no-argument Kotlin function. When
 * invoked, it hands them to either the composition item preview click helper or the taking-picture
 * click helper and returns that helper's result.
 */
package com.cytavel.android.odin.check.ui;

import com.cytavel.android.odin.check.activity.CheckCameraActivity;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchActivityThunk0 implements Function0<Object> {
    public final int caseIndex;
    public final CheckCameraActivity activity;
    public final CheckCameraViewModel viewModel;
    public final int index;

    public CheckUiDispatchActivityThunk0(CheckCameraActivity activity, CheckCameraViewModel viewModel, int index, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return CheckCameraMultiControlBarKt.invokeCompositionItemPreviewClick(activity, viewModel, index);
            // Reached for every caseIndex except 0, so any unexpected value also triggers the
            // taking-picture helper.
            default: return CheckCameraMultiControlBarLandscapeKt.invokeTakingPictureClick(activity, viewModel, index);
        }
    }
}
