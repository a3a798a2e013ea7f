/*
 * Adds an empty composition to the camera view model when invoked, but only while the activity is
 * not taking a picture; both branches of the switch run the same guarded call and return Unit.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import com.cytavel.android.odin.check.activity.CheckCameraActivity;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;

// Shared lambda body; caseIndex selects which callback runs.
public final class AddEmptyCompositionDispatch implements Function0<Object> {
    public final int caseIndex;
    public final CheckCameraActivity activity;
    public final CheckCameraViewModel viewModel;

    public AddEmptyCompositionDispatch(CheckCameraActivity activity, CheckCameraViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // The isTakingPicture check runs on every invocation, so a tap that arrives during
                // capture does nothing instead of adding a composition.
                if (!activity.isTakingPicture()) {
                    viewModel.addEmptyComposition();
                }
                return Unit.INSTANCE;
            default:
                if (!activity.isTakingPicture()) {
                    viewModel.addEmptyComposition();
                }
                return Unit.INSTANCE;
        }
    }
}
