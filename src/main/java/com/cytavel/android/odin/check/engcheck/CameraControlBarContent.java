/*
 * Replays a control bar's camera button when Compose restarts its scope. invoke receives the
 * Composer and a flag value, ignores the flag, and calls the CameraButton of the chosen bar with
 * the scope, view model, shutter callback and changed flags captured at construction.
 */
package com.cytavel.android.odin.check.engcheck;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CameraControlBarContent implements Function2 {
    public final int variant;
    public final BoxScope scope;
    public final EnglishCheckCameraViewModel viewModel;
    public final Function0 callback;
    public final int changed;

    /**
     * Arguments arrive as scope, view model, callback, changed, variant. The two trailing ints
     * share a type, so swapping them still compiles but changes both routing and flags.
     */
    public CameraControlBarContent(BoxScope scope, EnglishCheckCameraViewModel cameraViewModel, Function0 takePictureCallback, int changed, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.viewModel = cameraViewModel;
        this.callback = takePictureCallback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only variant 0 uses the landscape file; every other value uses
        // EnglishCheckCameraControlBar. Scope, view model, callback and changed flags pass through
        // unchanged.
        switch (this.variant) {
            case 0:
                // Bit 0 of changed is always set first, so a stored 4 becomes 5 before
                // updateChangedFlags.
                EnglishCameraControlBarLandscapeKt.CameraButton(this.scope, this.viewModel, this.callback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                EnglishCheckCameraControlBarKt.CameraButton(this.scope, this.viewModel, this.callback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
