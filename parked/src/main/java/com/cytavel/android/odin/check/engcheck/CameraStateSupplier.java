/*
 * Wraps one of two activity-click handlers as a no-argument Kotlin function, so a caller can hold
 * the activity, view model and state now and trigger the handler later. The stored variant picks
 * the target on each invoke, and the handler's own return value is passed back unchanged.
 */
package com.cytavel.android.odin.check.engcheck;

import androidx.compose.runtime.State;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class CameraStateSupplier implements Function0 {
    public final int variant;
    public final FragmentActivity activity;
    public final EnglishCheckCameraViewModel viewModel;
    public final State state;

    public CameraStateSupplier(FragmentActivity activity, EnglishCheckCameraViewModel viewModel, State state, int index) {
        this.variant = index;
        this.activity = activity;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        FragmentActivity activity = this.activity;
        State state = this.state;
        EnglishCheckCameraViewModel viewModel = this.viewModel;
        // Only 0 selects the landscape control bar's handler; any other number, negative ones
        // included, falls to the default branch.
        switch (variant) {
            case 0:
                return EnglishCameraControlBarLandscapeKt.handleActivityClick(activity, viewModel, state);
            default:
                return EnglishCheckCameraControlBarKt.handleActivityClick(activity, viewModel, state);
        }
    }
}
