/*
 * Compose restart lambda for a whole camera control bar. It stores the view model, shutter
 * callback, changed flags and default mask, and on invoke re-enters the landscape or portrait bar
 * composable with them. The Composer argument is cast directly, and the second argument is never
 * read.
 */
package com.cytavel.android.odin.check.engcheck;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CameraControlSlotContent implements Function2 {
    public final int variant;
    public final EnglishCheckCameraViewModel viewModel;
    public final Function0 callback;
    public final int changed;
    public final int defaults;

    /**
     * The last constructor argument becomes the variant, so it chooses the target; changed and
     * defaults never affect routing.
     */
    public CameraControlSlotContent(EnglishCheckCameraViewModel cameraViewModel, Function0 takePictureCallback, int changed, int defaults, int variant) {
        this.variant = variant;
        this.viewModel = cameraViewModel;
        callback = takePictureCallback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only variant 0 reaches the landscape bar; any other value, negative ones included,
        // renders the portrait bar.
        switch (this.variant) {
            case 0:
                // changed gets bit 0 set before updateChangedFlags, while defaults goes through
                // unchanged, so the bar sees the same default-parameter mask as the original call.
                EnglishCameraControlBarLandscapeKt.EnglishCameraControlBarLandscape(this.viewModel, this.callback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                EnglishCheckCameraControlBarKt.EnglishCheckCameraControlBar(this.viewModel, this.callback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
